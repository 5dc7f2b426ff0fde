/*
 * Inflates the test_question layout and holds its FrameLayout root, the inner container, the error
 * text and the progress bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.neetcare.neetquestion.R;

/**
 * The views of test_question that the series test's QuestionFragment uses.
 */
public final class QuestionBinding implements ViewBinding {
    /**
     * Named root rather than rootView; getRoot returns this field.
     */
    public final FrameLayout root;
    public final FrameLayout container;
    public final TextView errorTextView;
    public final ProgressBar progress;

    public QuestionBinding(FrameLayout root, FrameLayout container, TextView errorTextView, ProgressBar progress) {
        this.root = root;
        this.container = container;
        this.errorTextView = errorTextView;
        this.progress = progress;
    }

    /**
     * attachToParent is always false here, so parent only supplies layout parameters and the
     * layout's own root comes back. That root must be a FrameLayout, or the cast throws
     * ClassCastException.
     */
    public static QuestionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.test_question, parent, false);
        return new QuestionBinding((FrameLayout) root, root.findViewById(R.id.container),
                root.findViewById(R.id.errorTextView), root.findViewById(R.id.progress));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
