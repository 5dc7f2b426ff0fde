/*
 * Gathers the views of an error-report layout under a LinearLayout: three error-type images, a
 * details field and its container, a loader, a toolbar and a submit button. bind looks each one up
 * by id on the given root and passes them to the constructor, which only stores them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.neetcare.neetquestion.R;

import androidx.viewbinding.ViewBinding;

/**
 * The views of past_year_question_dialog_report_question that ReportQuestionDialog uses. The root
 * is always rootLayout.
 */
public final class ErrorReportBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final AppCompatImageView answerErrorImage;

    public final TextInputEditText errorMoreDetails;

    public final RelativeLayout errorTypesLayout;

    public final LinearLayout errorMoreDetailslayout;

    public final CircularProgressIndicator mkLoader;

    public final MaterialToolbar toolbar;

    public final AppCompatImageView typoErrorImage;

    public final MaterialButton submitBTN;

    public final AppCompatImageView otherErrorImage;

    public ErrorReportBinding(LinearLayout rootLayout, AppCompatImageView answerErrorImage, TextInputEditText errorMoreDetails, RelativeLayout errorTypesLayout,
            LinearLayout errorMoreDetailslayout, CircularProgressIndicator mkLoader, AppCompatImageView typoErrorImage, MaterialButton submitBTN, MaterialToolbar toolbar,
            AppCompatImageView otherErrorImage) {
        this.rootLayout = rootLayout;
        this.answerErrorImage = answerErrorImage;
        this.errorMoreDetails = errorMoreDetails;
        this.errorTypesLayout = errorTypesLayout;
        this.errorMoreDetailslayout = errorMoreDetailslayout;
        this.mkLoader = mkLoader;
        this.typoErrorImage = typoErrorImage;
        this.submitBTN = submitBTN;
        this.toolbar = toolbar;
        this.otherErrorImage = otherErrorImage;
    }

    /**
     * bind does no null checks, because findViewById returns null for an id the layout lacks. A
     * missing view therefore shows up later as a null field, not as an error here. The root must
     * be a LinearLayout, or the cast throws ClassCastException.
     */
    public static ErrorReportBinding bind(View view) {
        // findViewById is generic, so each result is cast to the matching parameter type.
        // Arguments must follow the constructor order, where toolbar comes after submitBTN. The
        // three AppCompatImageView arguments share a type, so swapping them compiles but binds the
        // wrong image.
        return new ErrorReportBinding((LinearLayout) view, view.findViewById(R.id.answerErrorImage),
                view.findViewById(R.id.errorMoreDetails), view.findViewById(R.id.errorTypesLayout),
                view.findViewById(R.id.errorMoreDetailslayout), view.findViewById(R.id.mkLoader),
                view.findViewById(R.id.typoErrorImage), view.findViewById(R.id.submitBTN),
                view.findViewById(R.id.toolbar), view.findViewById(R.id.otherErrorImage));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
