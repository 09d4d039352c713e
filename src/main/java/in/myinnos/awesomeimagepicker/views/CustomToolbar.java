package in.myinnos.awesomeimagepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import closing.CloseListener;
import com.lornera.greenfly.R;
import media.DoneListener;

/**
 * The media picker's toolbar: a close control, the title, and a Done control that shows only
 * while the selection is active. The callback hears both controls.
 */
public class CustomToolbar extends LinearLayout {
    private final TextView closeButton;
    private final TextView titleView;
    private final TextView doneButton;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        closeButton = new TextView(context);
        closeButton.setText(R.string.close);
        titleView = new TextView(context);
        doneButton = new TextView(context);
        doneButton.setText(R.string.select_done);
        doneButton.setVisibility(View.GONE);
        addView(closeButton);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(doneButton);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public <T extends CloseListener & DoneListener> void setCallback(T callback) {
        closeButton.setOnClickListener(view -> callback.onClose());
        doneButton.setOnClickListener(view -> callback.onDone());
    }

    public void setSelectionActive(boolean active) {
        doneButton.setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
