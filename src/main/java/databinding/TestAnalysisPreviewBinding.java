/*
 * Holds the views of the analysis preview screen: a ConstraintLayout root, a bottom navigation
 * view, next and previous buttons, a tab strip and a toolbar.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of test_analysis_preview that TestAnalysisPreviewFragment uses.
 */
public final class TestAnalysisPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BottomNavigationView bottomLayout;
    public final MaterialButton nextButton;
    public final MaterialButton previousButton;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;

    /**
     * There is no inflate or bind method, so the caller must look up all six views and pass them
     * in this order; none is checked for null.
     */
    public TestAnalysisPreviewBinding(ConstraintLayout rootView, BottomNavigationView bottomLayout, MaterialButton nextButton,
            MaterialButton previousButton, TabLayout tabLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
