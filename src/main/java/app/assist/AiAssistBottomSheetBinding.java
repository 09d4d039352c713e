package app.assist;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.lornera.greenfly.view.custom.AiAssistDoneView;
import com.lornera.greenfly.view.custom.AiAssistEnrollView;
import com.lornera.greenfly.view.custom.AiAssistTermsView;

/**
 * Holds the three steps of the AI Assist bottom sheet: enroll, terms and done.
 */
public final class AiAssistBottomSheetBinding implements ViewBinding {
    public RelativeLayout root;
    public AiAssistDoneView doneView;
    public AiAssistEnrollView enrollView;
    public AiAssistTermsView termsView;

    public AiAssistBottomSheetBinding(RelativeLayout root, AiAssistDoneView doneView, AiAssistEnrollView enrollView, AiAssistTermsView termsView, int unused4) {
        this.root = root;
        this.doneView = doneView;
        this.enrollView = enrollView;
        this.termsView = termsView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
