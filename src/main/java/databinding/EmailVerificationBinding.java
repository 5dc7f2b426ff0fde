/*
 * Holds a screen's coordinator root, its next and previous buttons, a progress bar and a linear
 * layout, all handed to the constructor and fixed from then on.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The views of practice_v1 that PracticeFragment uses.
 */
public final class EmailVerificationBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialButton nextButton;
    public final MaterialButton previousButton;
    public final ProgressBar progress;
    /**
     * getRoot returns rootView; this LinearLayout is a separate field despite its name.
     */
    public final LinearLayout rootLayout;

    public EmailVerificationBinding(CoordinatorLayout rootView, MaterialButton nextButton, MaterialButton previousButton, ProgressBar progress, LinearLayout rootLayout) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.progress = progress;
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
