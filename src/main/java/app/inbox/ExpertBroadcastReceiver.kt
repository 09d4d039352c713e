package app.inbox

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Kind 0 receives the activity count broadcast while the inbox is resumed and checks the inbox for
 * news; kind 1 starts, when built, the AI Assist status refresh in the fragment's scope.
 */
class ExpertBroadcastReceiver(val fragment: InboxCardsFragment, val kind: Int) : BroadcastReceiver() {

    init {
        if (kind == 1) {
            fragment.lifecycleScope.launch { fragment.refreshAiStatus() }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (fragment.isAdded && fragment.binding.recyclerView.adapter != null) {
            fragment.checkForInboxUpdates()
        }
    }
}
