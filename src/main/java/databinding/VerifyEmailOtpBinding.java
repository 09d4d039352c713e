package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.GreenflyButton;

/**
 * Binding of activity_verify_email_otp, the email verification code screen.
 */
public final class VerifyEmailOtpBinding implements ViewBinding {
    public RelativeLayout root;
    public EditText otpCode;
    public TextView otpInfoText;
    public GreenflyButton btnNext;
    public TextView otpResendLink;

    public VerifyEmailOtpBinding() {
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static VerifyEmailOtpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VerifyEmailOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verify_email_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VerifyEmailOtpBinding bind(View view) {
        VerifyEmailOtpBinding binding = new VerifyEmailOtpBinding();
        binding.root = (RelativeLayout) view;
        binding.otpCode = required(view, R.id.otpCode);
        binding.otpInfoText = required(view, R.id.otpInfoText);
        binding.btnNext = required(view, R.id.btnNext);
        binding.otpResendLink = required(view, R.id.otpResendLink);
        return binding;
    }

    private static <T extends View> T required(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return child;
    }
}
