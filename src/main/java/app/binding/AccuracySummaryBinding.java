/*
 * Holds the ten views of a summary card: headlines and values for accuracy and attempts,
 * correctText, noneText, two separator texts and a button. Nothing is looked up here; the caller
 * passes the views, and getRoot returns the card.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import layout.LayoutBinding;

public final class AccuracySummaryBinding implements LayoutBinding {
    public final MaterialCardView rootCard;

    public final AppCompatTextView accuracyHeadline;

    public final AppCompatTextView accuracyText;

    public final AppCompatTextView attemptedHeadline;

    public final AppCompatTextView attemptedText;

    public final AppCompatTextView correctText;

    public final AppCompatTextView noneText;

    public final AppCompatTextView separatorLeft;

    public final AppCompatTextView separatorRight;

    public final MaterialButton submitButton;

    /**
     * The last two arguments go to submitButton and noneText, not in field order. Eight of the ten
     * parameters are AppCompatTextView, so a swapped pair compiles and shows text in the wrong
     * view.
     */
    public AccuracySummaryBinding(MaterialCardView rootCardView, AppCompatTextView headline,
            AppCompatTextView accuracyValue, AppCompatTextView attemptedLabel, AppCompatTextView totalAttemptedValue, AppCompatTextView correctLabel, AppCompatTextView divider1, AppCompatTextView divider2, MaterialButton summaryBtn, AppCompatTextView icText) {
        this.rootCard = rootCardView;
        this.accuracyHeadline = headline;
        this.accuracyText = accuracyValue;
        this.attemptedHeadline = attemptedLabel;
        this.attemptedText = totalAttemptedValue;
        this.correctText = correctLabel;
        this.separatorLeft = divider1;
        this.separatorRight = divider2;
        this.submitButton = summaryBtn;
        this.noneText = icText;
    }


    @Override
    public View getRoot() {
        return rootCard;
    }

}
