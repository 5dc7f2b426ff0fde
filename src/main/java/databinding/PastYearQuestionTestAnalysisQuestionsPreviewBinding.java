/*
 * Wraps a view of past_year_question_test_analysis_questions_preview that already exists, looking
 * up its toolbar, tab strip, pager and progress bar by id once.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.neetcare.neetquestion.R;

/**
 * The views of past_year_question_test_analysis_questions_preview that AnalysisPreviewFragment uses.
 */
public final class PastYearQuestionTestAnalysisQuestionsPreviewBinding implements ViewBinding {
    public final View rootView;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final ProgressBar progress;

    public PastYearQuestionTestAnalysisQuestionsPreviewBinding(View rootView, Toolbar toolbar, TabLayout tabLayout, ViewPager2 viewPager, ProgressBar progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.progress = progress;
    }

    /**
     * bind inflates nothing: the caller passes a view that is already built, and root is stored
     * unchanged as the view getRoot returns. Each lookup searches only under root and yields null
     * when its id is missing, so a view from another layout produces null fields rather than an
     * exception.
     */
    public static PastYearQuestionTestAnalysisQuestionsPreviewBinding bind(View root) {
        return new PastYearQuestionTestAnalysisQuestionsPreviewBinding(root, root.findViewById(R.id.toolbar),
                root.findViewById(R.id.tabLayout), root.findViewById(R.id.viewPager), root.findViewById(R.id.progress));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
