/*
 * Holds seven views of a card: an accuracy headline and value, a BarChart with its attempted value
 * and label, and an action button. The caller looks the views up and passes them in, and getRoot
 * hands back the card.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import layout.LayoutBinding;

public final class AccuracyChartBinding implements LayoutBinding {
    public final MaterialCardView rootCard;

    public final MaterialButton actionButton;

    public final AppCompatTextView accuracyHeadline;

    public final AppCompatTextView accuracyText;

    public final BarChart attemptedChart;

    public final AppCompatTextView attemptedText;

    public final AppCompatTextView barChartLabel;

    /**
     * Arguments are stored by position, and their order differs from the field order, with the
     * button last. Four arguments are text views, so swapping two of them still compiles but binds
     * the wrong view.
     */
    public AccuracyChartBinding(MaterialCardView rootCardView, AppCompatTextView headline, AppCompatTextView accuracyValue, BarChart chart, AppCompatTextView attemptedValue,
            AppCompatTextView chartLabel, MaterialButton actionBtn) {
        this.rootCard = rootCardView;
        this.accuracyHeadline = headline;
        this.accuracyText = accuracyValue;
        this.attemptedChart = chart;
        this.attemptedText = attemptedValue;
        this.barChartLabel = chartLabel;
        this.actionButton = actionBtn;
    }


    @Override
    public View getRoot() {
        return rootCard;
    }

}
