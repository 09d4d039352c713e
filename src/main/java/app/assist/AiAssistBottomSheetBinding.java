package app.assist;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import app.progress.ProgressBinding;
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
    /** The toolbar's progress, in the AI Assist screen (AiAssistEnrollActivity). */
    public ProgressBinding progressBinding;

    public AiAssistBottomSheetBinding(RelativeLayout root, AiAssistDoneView doneView, AiAssistEnrollView enrollView, AiAssistTermsView termsView, int unused4) {
        this.root = root;
        this.doneView = doneView;
        this.enrollView = enrollView;
        this.termsView = termsView;
    }

    public AiAssistBottomSheetBinding(RelativeLayout root, AiAssistDoneView doneView, AiAssistEnrollView enrollView, AiAssistTermsView termsView, ProgressBinding progressBinding) {
        this(root, doneView, enrollView, termsView, 0);
        this.progressBinding = progressBinding;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
