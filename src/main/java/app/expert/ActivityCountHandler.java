/*
 * Receives an ActivityCount result as an ActivityCountCallback and passes it to the
 * ActivityCountUtil it was built with.
 */
package app.expert;

import app.session.ActivityCountUtil;

import com.lornera.greenfly.model.ActivityCountCallback;
import com.lornera.greenfly.model.graphql.ActivityCount;

public final class ActivityCountHandler implements ActivityCountCallback {

    public final ActivityCountUtil target;
    public final int kind;

    public ActivityCountHandler(ActivityCountUtil activcnt, int k) {
        kind = k;
        target = activcnt;
    }

    @Override
    public final void execute(ActivityCount count) {
        // Every branch, including default, makes the same applyActivityCount call, so for any kind
        // value the count reaches target unchanged.
        switch (kind) {
        case 0:
            target.applyActivityCount(count);
            break;

        case 1:
            target.applyActivityCount(count);
            break;

        case 2:
            target.applyActivityCount(count);
            break;

        default:
            target.applyActivityCount(count);
            break;
        }
    }
}
