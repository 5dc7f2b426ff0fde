/*
 * Inflates past_year_question_fragment_question and keeps its root view together with the
 * FrameLayout and the circular progress indicator found inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.neetcare.neetquestion.R;

/**
 * The views of past_year_question_fragment_question that AnalysisPreviewFragment.QuestionFragment uses.
 */
public final class PastYearQuestionFragmentQuestionBinding implements ViewBinding {
    public final View rootView;
    /**
     * Looked up under the id webviewLayout, not rootGroup, so searching the layout for the field's
     * name finds nothing.
     */
    public final FrameLayout rootGroup;
    public final CircularProgressIndicator progressIndicator;

    public PastYearQuestionFragmentQuestionBinding(View rootView, FrameLayout rootGroup, CircularProgressIndicator progressIndicator) {
        this.rootView = rootView;
        this.rootGroup = rootGroup;
        this.progressIndicator = progressIndicator;
    }

    public static PastYearQuestionFragmentQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.past_year_question_fragment_question, parent, attachToParent);
        // The root is stored as a plain View with no cast, so this binding works whatever view
        // type the layout's root is; a missing id gives a null field.
        return new PastYearQuestionFragmentQuestionBinding(root, root.findViewById(R.id.webviewLayout), root.findViewById(R.id.progress));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
