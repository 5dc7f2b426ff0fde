/*
 * Builds the view binding for one entry of a grouped list, chosen by view type: 1 inflates a
 * caption title, 3 a summary card, and any other value a chart card. Each card builder inflates
 * its layout, then looks up its required child ids in a fixed order, recording the current id
 * before each lookup. The first lookup that returns null leaves the labelled block, and the
 * recorded id names the missing view in a thrown NullPointerException. Views that are only checked
 * for presence, such as headlines and dividers, are not passed to the binding.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.neetcare.neetquestion.R
import app.binding.AccuracyChartBinding
import app.binding.AccuracySummaryBinding
import app.binding.CaptionTextBinding
import extensions.inflater

/**
 * Returns Any?, so the caller must cast the result to the binding type that matches the view type
 * it passed.
 */
object GroupViewHolderFactory : (ViewGroup, Int) -> Any? {
    /**
     * These values must match ContentTypeSelector's; type 2 has no constant here and reaches the
     * else branch, as does any unknown value.
     */
    private const val GROUP_TYPE_TITLE = 1
    private const val GROUP_TYPE_SUB = 3

    override fun invoke(parent: ViewGroup, viewType: Int): Any? {
        return when (viewType) {
            GROUP_TYPE_TITLE -> inflateSubTitle(parent)
            GROUP_TYPE_SUB -> inflateSubItem(parent)
            else -> inflateGroup(parent)
        }
    }

    /**
     * The caption layout's root is an AppCompatTextView, which has no children, so no child
     * lookups are needed.
     */
    private fun inflateSubTitle(parent: ViewGroup): CaptionTextBinding {
        val view = parent.inflater.inflate(R.layout.past_year_question_adapter_test_analysis_group_sub_title, parent, false)
        // A null inflation result is reported as a NullPointerException naming rootView instead of
        // failing at the cast below.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // Throws ClassCastException if the layout's root is not an AppCompatTextView.
        return CaptionTextBinding(view as AppCompatTextView)
    }

    private fun inflateGroup(parent: ViewGroup): AccuracyChartBinding {
        val view = parent.inflater.inflate(R.layout.past_year_question_adapter_test_analysis_group, parent, false)
        // id of the first required child that is missing from the layout
        var id = R.id.accuracyHeadline
        // The do/while(false) runs once and only serves as a breakable block: any failed lookup
        // jumps past the return to the throw after the loop.
        missing@ do {
            // Headline and divider ids are looked up only to prove they exist; their views are
            // discarded.
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.accuracyTextView
            val accuracyTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.attemptedHeadline
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.attemptedTextView
            val attemptedTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.barChart
            val barChart = ViewBindings.findChildViewById<BarChart>(view, id) ?: break@missing
            id = R.id.divider1
            ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.divider2
            ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.divider3
            ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.scoreTextHeadline
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.scoreTextView
            val scoreTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.timeHeadline
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.timeTextView
            val timeTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.viewQuestionsButton
            val viewQuestionsButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: break@missing
            // Reached only when all thirteen lookups succeed; the root must be a MaterialCardView
            // or the cast throws.
            return AccuracyChartBinding(view as MaterialCardView, accuracyTextView, attemptedTextView, barChart, scoreTextView, timeTextView, viewQuestionsButton)
        } while (false)
        // Example: if barChart is absent, id still holds R.id.barChart after the break, so the
        // message carries that id's full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Same pattern as inflateGroup, for a layout that drops the bar chart and adds correct, wrong,
     * none and title text views.
     */
    private fun inflateSubItem(parent: ViewGroup): AccuracySummaryBinding {
        val view = parent.inflater.inflate(R.layout.past_year_question_adapter_test_analysis_group_sub_item, parent, false)
        // id of the first required child that is missing from the layout
        var id = R.id.accuracyHeadline
        missing@ do {
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.accuracyTextView
            val accuracyTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.attemptedHeadline
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.attemptedTextView
            val attemptedTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.correctTextView
            val correctTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.divider1
            ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.divider2
            ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.divider3
            ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.noneTextView
            val noneTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.scoreTextHeadline
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.scoreTextView
            val scoreTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.timeHeadline
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.timeTextView
            val timeTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.titleTextView
            val titleTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            id = R.id.viewQuestionsButton
            val viewQuestionsButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: break@missing
            id = R.id.wrongTextView
            val wrongTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missing
            // All sixteen lookups must succeed; ten views reach the binding, with the root cast to
            // MaterialCardView.
            return AccuracySummaryBinding(view as MaterialCardView, accuracyTextView, attemptedTextView, correctTextView, noneTextView, scoreTextView, timeTextView, titleTextView, viewQuestionsButton, wrongTextView)
        } while (false)
        // id names the first missing child in lookup order, so when several are absent only the
        // earliest is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
