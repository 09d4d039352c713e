/*
 * Runs when a shortcut delete request reports success. It shows a success toast, removes the
 * shortcut's id from the stats held in GlobalData, and then has the activity reset and reload its
 * list.
 */
package app.talraren;

import app.session.GlobalData;

import android.widget.Toast;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.graphql.DeleteTalraRenResponse;
import com.lornera.greenfly.model.TalraRenStats;
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen;
import com.lornera.greenfly.service.endpoints.TalraRenService;
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity;

public final class ShortcutDeleteCallback extends TalraRenService {

    public final EventShortcutsActivity activity;
    public final TalraRen shortcut;

    public ShortcutDeleteCallback(EventShortcutsActivity activity, TalraRen shortcut) {
        this.activity = activity;
        this.shortcut = shortcut;
    }

    @Override
    public void pass(ElementParserBean bean) {
        // The bean must be a DeleteTalraRenResponse or the cast throws, and the response is not
        // read any further.
        DeleteTalraRenResponse response = (DeleteTalraRenResponse) bean;
        EventShortcutsActivity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.event_capture_delete_success),
                1).show();
        TalraRenStats stats = GlobalData.getInstance(activity).getTalraRenStats();
        String id = this.shortcut.getId();
        // A null id is removed as the empty string.
        stats.remove(id == null ? "" : id);
        // The reload comes last, after the stats no longer hold the id.
        activity.resetAndLoad();
    }
}
