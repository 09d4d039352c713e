package listeners

import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity

/**
 * The event shortcuts card's listener (kind 18): it carries the EventShortcutsActivity that the
 * card's rows, create row and menus act on.
 */
class EventShortcutItemClickListener(@JvmField val kind: Int, @JvmField val activity: EventShortcutsActivity)
