/*
 * Wraps the password-reset screen's views. bind casts an inflated root to LinearLayout and finds
 * beneath it, by id, the email text, the otpInput and password fields, and the resend and submit
 * buttons.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.neetcare.neetquestion.R;

/**
 * The views of auth_fragment_forgot_password that ForgotPasswordFragment uses.
 */
public final class ForgotPasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatTextView emailAddress;
    /**
     * A TextInputLayout, so the entered text is read through its inner EditText, not from this
     * field directly.
     */
    public final TextInputLayout otpInput;
    public final MaterialButton resendButton;
    public final TextInputLayout passwordField;
    public final MaterialButton submitButton;

    public ForgotPasswordBinding(LinearLayout rootView, AppCompatTextView emailAddress, TextInputLayout otpInput, MaterialButton resendButton, TextInputLayout passwordField, MaterialButton submitButton) {
        this.rootView = rootView;
        this.emailAddress = emailAddress;
        this.otpInput = otpInput;
        this.resendButton = resendButton;
        this.passwordField = passwordField;
        this.submitButton = submitButton;
    }

    public static ForgotPasswordBinding bind(View view) {
        // Arguments follow the constructor's order; a missing id yields a null field, and a root
        // that is not a LinearLayout throws ClassCastException.
        return new ForgotPasswordBinding((LinearLayout) view,
                view.findViewById(R.id.emailAddress), view.findViewById(R.id.otpInput),
                view.findViewById(R.id.resendButton), view.findViewById(R.id.passwordField),
                view.findViewById(R.id.submitButton));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
