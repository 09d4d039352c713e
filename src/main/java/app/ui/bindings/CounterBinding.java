package app.ui.bindings;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the single text of the recording countdown and of the chat date row.
 */
public final class CounterBinding implements ViewBinding {
    public View root;
    public TextView messageText;

    public CounterBinding(TextView messageText) {
        this.messageText = messageText;
        this.root = messageText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
