/*
 * Holds the views of the sign-up form: a scrolling root, text input layouts for first and last
 * name, email, password and its confirmation, a birth date split into day, month and year fields,
 * a gender chip group with female and male chips, the privacy text and the sign-up button. There
 * is no inflate or bind method, so whoever builds it must find each view and pass it to the
 * constructor.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of auth_signup_email_fragment that SignUpEmailFragment uses.
 */
public final class SignUpEmailBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final TextInputLayout confirmPasswordField;
    public final TextInputLayout dateOfBirthDayField;
    public final TextInputLayout dateOfBirthMonthField;
    public final TextInputLayout dateOfBirthYearField;
    public final TextInputLayout emailField;
    public final TextInputLayout firstNameField;
    public final ChipGroup genderChipGroup;
    public final Chip genderFemaleChip;
    public final Chip genderMaleChip;
    public final TextInputLayout lastNameField;
    public final TextInputLayout passwordField;
    public final AppCompatTextView privacyTextView;
    public final MaterialButton signUpButton;

    /**
     * Stores every reference exactly as given, with no lookup or null check. Eight of the
     * parameters are TextInputLayouts and two are Chips, so swapping two of the same type still
     * compiles but connects the wrong field.
     */
    public SignUpEmailBinding(NestedScrollView rootView, TextInputLayout confirmPasswordField,
            TextInputLayout dateOfBirthDayField, TextInputLayout dateOfBirthMonthField,
            TextInputLayout dateOfBirthYearField, TextInputLayout emailField, TextInputLayout firstNameField,
            ChipGroup genderChipGroup, Chip genderFemaleChip, Chip genderMaleChip, TextInputLayout lastNameField,
            TextInputLayout passwordField, AppCompatTextView privacyTextView, MaterialButton signUpButton) {
        this.rootView = rootView;
        this.confirmPasswordField = confirmPasswordField;
        this.dateOfBirthDayField = dateOfBirthDayField;
        this.dateOfBirthMonthField = dateOfBirthMonthField;
        this.dateOfBirthYearField = dateOfBirthYearField;
        this.emailField = emailField;
        this.firstNameField = firstNameField;
        this.genderChipGroup = genderChipGroup;
        this.genderFemaleChip = genderFemaleChip;
        this.genderMaleChip = genderMaleChip;
        this.lastNameField = lastNameField;
        this.passwordField = passwordField;
        this.privacyTextView = privacyTextView;
        this.signUpButton = signUpButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
