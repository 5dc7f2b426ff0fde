/*
 * Holds the resume-or-start-over dialog's views. The caller passes each one to the constructor,
 * where it is kept in a final field, and the FrameLayout serves as the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of past_year_question_dialog_practice_resume_or_start_over that
 * PracticeResumeOrStartOverDialog uses.
 */
public final class DialogLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout layout;
    public final ProgressBar progressCircular;
    public final MaterialCardView resumeCard;
    public final MaterialCardView startOverCard;
    public final TextView titleText;

    /**
     * Nothing is looked up here: the binding is only as complete as what the caller passes, and
     * null arguments are stored as they come.
     */
    public DialogLayoutBinding(FrameLayout rootView, LinearLayout layout, ProgressBar progressCircular, MaterialCardView resumeCard, MaterialCardView startOverCard, TextView titleText) {
        this.rootView = rootView;
        this.layout = layout;
        this.progressCircular = progressCircular;
        this.resumeCard = resumeCard;
        this.startOverCard = startOverCard;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
