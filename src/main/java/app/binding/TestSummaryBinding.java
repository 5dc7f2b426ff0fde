/*
 * Collects the views of a test summary layout under a RelativeLayout root: answered, not-answered,
 * marked, max-marks, time and title texts, two images, an inner LinearLayout, a progress indicator
 * and a submit button. bind looks each one up by id and passes them to the constructor, which
 * stores them unchanged. getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import com.neetcare.neetquestion.R;

public final class TestSummaryBinding implements ViewBinding {
    public final RelativeLayout rootLayout;

    public final AppCompatTextView answeredText;

    public final AppCompatImageView closeIcon;

    public final AppCompatImageView imageView;

    public final LinearLayout mainLayout;

    public final AppCompatTextView markedText;

    public final AppCompatTextView maxMarksText;

    public final AppCompatTextView notAnsweredText;

    public final CircularProgressIndicator progressIndicator;

    public final MaterialButton submitTestButton;

    public final AppCompatTextView timeRemainText;

    public final AppCompatTextView titleText;

    /**
     * Twelve parameters, six of them text views and two images. Argument order must match exactly,
     * because swapped arguments of the same type compile and show values in the wrong place.
     */
    public TestSummaryBinding(RelativeLayout rootLayout, AppCompatTextView answeredText, AppCompatImageView closeIcon,
            AppCompatImageView imageView, LinearLayout mainLayout, AppCompatTextView markedText, AppCompatTextView maxMarksText,
            AppCompatTextView notAnsweredText, CircularProgressIndicator progressIndicator, MaterialButton submitTestButton, AppCompatTextView timeRemainText,
            AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.answeredText = answeredText;
        this.closeIcon = closeIcon;
        this.imageView = imageView;
        this.mainLayout = mainLayout;
        this.markedText = markedText;
        this.maxMarksText = maxMarksText;
        this.notAnsweredText = notAnsweredText;
        this.progressIndicator = progressIndicator;
        this.submitTestButton = submitTestButton;
        this.timeRemainText = timeRemainText;
        this.titleText = titleText;
    }


    /**
     * No lookup is checked, so an id missing from the layout leaves a null field instead of
     * failing here. The root must be a RelativeLayout, or the cast throws ClassCastException.
     */
    public static TestSummaryBinding bind(View view) {
        // findViewById's generic result is cast to each parameter's type, so a view of another
        // class under one of these ids throws ClassCastException while binding.
        return new TestSummaryBinding((RelativeLayout) view, view.findViewById(R.id.answeredText),
                view.findViewById(R.id.closeIcon), view.findViewById(R.id.imageView), view.findViewById(R.id.mainLayout),
                view.findViewById(R.id.markedText), view.findViewById(R.id.maxMarksText),
                view.findViewById(R.id.notAnsweredText), view.findViewById(R.id.progressIndicator),
                view.findViewById(R.id.submitTestButton), view.findViewById(R.id.timeRemainText),
                view.findViewById(R.id.titleText));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
