/*
 * Routes a click to one of several actions, chosen by the integer given at construction: tracking
 * an analytics event, dismissing a shared loading dialog, or passing the clicked view to one of
 * the StatsView handlers.
 */
package app.callback;

import android.view.View;

import analytics.AppController;
import app.expert.StatsView;
import app.ui.handlers.SelectBaseActivity;
import com.lornera.greenfly.view.activity.ChatActivity;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so a listener instance always performs the same action and each
     * action needs its own instance.
     */
    public final int type;
    public ButtonClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Values 3 to 11 map to StatsView handlers in an order that does not follow their names,
        // e.g. type 3 calls onEighthClick and type 6 calls onFirstClick.
        switch (type) {
            case 0:
                AppController.getInstance().trackEvent("Expert: No Network - OK");
                // ApiRequest.loadingDialog must already be set, since dismiss is called on it
                // directly.
                ApiRequest.loadingDialog.dismiss();
                break;
            case 1: {
                int chatValue = ChatActivity.DEFAULT_INT;
                AppController.getInstance().trackEvent("Expert: Conversation - Tap on Away Message");
                break;
            }
            case 2: {
                int selectIndex = SelectBaseActivity.DEFAULT_INDEX;
                break;
            }
            case 3:
                StatsView.onEighthClick(view);
                break;
            case 4:
                StatsView.onSecondClick(view);
                break;
            case 5:
                StatsView.onNinthClick(view);
                break;
            case 6:
                StatsView.onFirstClick(view);
                break;
            case 7:
                StatsView.onThirdClick(view);
                break;
            case 8:
                StatsView.onFifthClick(view);
                break;
            case 9:
                StatsView.onSixthClick(view);
                break;
            case 10:
                StatsView.onFourthClick(view);
                break;
            case 11:
                StatsView.onSeventhClick(view);
                break;
            // Any other type, including negative values and values above 11, ends up in
            // onTenthClick.
            default:
                StatsView.onTenthClick(view);
                break;
        }
    }
}
