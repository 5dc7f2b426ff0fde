/*
 * Inflates the past_year_question_dialog_quit_test layout and holds its root LinearLayout with the
 * cancel and confirm buttons, each looked up by id once so callers can use them directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.neetcare.neetquestion.R;

/**
 * The views of past_year_question_dialog_quit_test that QuitTestDialog uses.
 */
public final class PastYearQuestionDialogQuitTestBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton cancelButton;
    public final MaterialButton confirmButton;

    public PastYearQuestionDialogQuitTestBinding(LinearLayout rootView, MaterialButton cancelButton, MaterialButton confirmButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    /**
     * findViewById searches only under the returned view and gives null for an id it does not
     * find, so a layout without cancelButton or confirmButton yields a null field rather than an
     * error. The cast throws ClassCastException unless the returned view is a LinearLayout.
     */
    public static PastYearQuestionDialogQuitTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.past_year_question_dialog_quit_test, parent, attachToParent);
        return new PastYearQuestionDialogQuitTestBinding((LinearLayout) root,
                root.findViewById(R.id.cancelButton), root.findViewById(R.id.confirmButton));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
