/*
 * Inflates the layout for a single event-shortcut card and holds the item it shows in talraRen.
 * Its more button opens a popup menu and logs an analytics event when it does. The card shows
 * nothing on its own: talraRen is set from outside after inflation.
 */
package com.lornera.greenfly.view.talraren

import analytics.AppController
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import bindings.EventShortcutCardBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import app.ui.handlers.MenuItemClickHandler
import app.session.GlobalData

class TalraRenCard : LinearLayout {

    @JvmField
    val tag = "TalraRenCard"
    val binding: EventShortcutCardBinding
    var talraRen: TalraRen? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        binding = EventShortcutCardBinding.inflate(LayoutInflater.from(context), this, true)
        // The session is read from context when the card is built, and its contact id is kept in a
        // local value.
        val session = GlobalData.getInstance(context)
        val loginUserContactId = session.getContactId()

    }

    /**
     * The pair carries the parent list card together with the tapped item, so the menu handler can
     * act on both. The handler also gets the menu itself. The event is logged before the menu is
     * built, so each tap is counted even if the menu never shows.
     */
    fun showMoreMenu(view: View, talraRen: Pair<EventShortcutsCard, TalraRen>) {
        AppController.getInstance().trackEvent("Expert: Event Capture Mode - Shortcut Card - Tap More Menu")
        val menu = PopupMenu(context, view)
        menu.menuInflater.inflate(R.menu.event_shortcut_menu, menu.menu)
        menu.setOnMenuItemClickListener(MenuItemClickHandler(3, talraRen, menu))
        menu.show()
    }


    companion object {
        const val tag2 = 0
    }
}
