package app.ui.handlers;

import com.lornera.greenfly.view.activity.CreateShareRequestActivity;

/**
 * Holds a reference to the share request screen
 * 
 */
public final class ShareRequestHolder {

    /**
     * This class only keeps a reference to the screen and has no behaviour of its own.
     */
    public final CreateShareRequestActivity activity;

    public ShareRequestHolder(CreateShareRequestActivity activity) {
        this.activity = activity;
    }

}
