package app.state

import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import com.lornera.greenfly.view.talraren.EventShortcutsCard

/**
 * A shortcut row of the event shortcuts card: the card it belongs to and the shortcut it shows.
 */
class ShortcutCardState(@JvmField val card: EventShortcutsCard, @JvmField val shortcut: TalraRen)
