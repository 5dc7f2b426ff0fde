/*
 * Wraps an already inflated password-change view: an OTP input with a resend button, fields for
 * the new password and its confirmation, and a submit button.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.neetcare.neetquestion.R;

/**
 * The views of auth_fragment_user_profile_change_password that UserProfileChangePasswordFragment uses.
 */
public final class UserProfileChangePasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextInputLayout otpInput;
    public final MaterialButton resendButton;
    public final TextInputLayout passwordField;
    public final TextInputLayout confirmPasswordField;
    public final MaterialButton submitButton;

    public UserProfileChangePasswordBinding(LinearLayout rootView, TextInputLayout otpInput, MaterialButton resendButton, TextInputLayout passwordField, TextInputLayout confirmPasswordField, MaterialButton submitButton) {
        this.rootView = rootView;
        this.otpInput = otpInput;
        this.resendButton = resendButton;
        this.passwordField = passwordField;
        this.confirmPasswordField = confirmPasswordField;
        this.submitButton = submitButton;
    }

    /**
     * bind inflates nothing. The given view must be a LinearLayout, or the cast throws
     * ClassCastException, and each of the five lookups searches only under it, giving null for a
     * missing id.
     */
    public static UserProfileChangePasswordBinding bind(View view) {
        return new UserProfileChangePasswordBinding((LinearLayout) view,
                view.findViewById(R.id.otpInput), view.findViewById(R.id.resendButton),
                view.findViewById(R.id.passwordField), view.findViewById(R.id.confirmPasswordField),
                view.findViewById(R.id.submitButton));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
