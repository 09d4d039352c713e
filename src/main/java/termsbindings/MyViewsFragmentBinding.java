package termsbindings;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.lornera.greenfly.view.custom.AiAssistTermsView;

/**
 * Holds the terms view of the AI Assist privacy screen.
 */
public final class MyViewsFragmentBinding implements ViewBinding {
    public RelativeLayout root;
    public AiAssistTermsView terms;

    public MyViewsFragmentBinding(RelativeLayout root, AiAssistTermsView terms) {
        this.root = root;
        this.terms = terms;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
