/*
 * Fills the rows of a test-analysis list from a row binding, a position and an item. It is a
 * function object, so it can be passed on as a plain (ViewBinding, Int, Any?) -> Unit callback. A
 * String item goes to a caption row, and a GroupAnalysis item fills either a chart card or a
 * summary card, depending on the binding type. Both cards show the same accuracy, attempted count,
 * net marks and time figures, and both attach a SingleGroupClickListener that carries the fragment
 * and the item. Any other pairing of item and binding is left untouched.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import app.binding.AccuracyChartBinding
import app.binding.AccuracySummaryBinding
import app.binding.CaptionTextBinding
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.pastyearquestion.models.GroupAnalysis
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.neetcare.neetquestion.R

/**
 * The fragment is held only so it can be passed into the click listeners built for each bound
 * button.
 */
class GroupStatsBinder(
    private val fragment: TestAnalysisGroupFragment.SingleGroupFragment
) : (ViewBinding, Int, Any?) -> Unit {
    /**
     * The position is never read. What is drawn depends only on the runtime types of the item and
     * the binding, so a mismatched pair does nothing instead of failing a cast.
     */
    override fun invoke(holder: ViewBinding, position: Int, item: Any?) {
        when {
            // A String fills the view only when the row is a caption. A String paired with any
            // other binding falls through with no effect.
            item is String && holder is CaptionTextBinding -> holder.textRoot.text = item
            item is GroupAnalysis -> {
                val context = holder.root.context
                // Only AccuracyChartBinding and AccuracySummaryBinding are handled here. A
                // GroupAnalysis paired with any other binding is ignored.
                when (holder) {
                    is AccuracyChartBinding -> {
                        holder.accuracyHeadline.text = "${item.accuracy()}%"
                        holder.accuracyText.text = "${item.attemptedCount()}/${item.questionCount()}"
                        // Net marks are positive minus negative before formatting; for example, 12
                        // positive and 2.5 negative give 9.5, shown over totalMarks. Here the view
                        // named attemptedText carries marks, while accuracyText carries attempted
                        // over question count.
                        holder.attemptedText.text =
                            "${formatDoubleTwoDecimals(item.positiveMarks() - item.negativeMarks())}/${item.totalMarks()}"
                        // The view named barChartLabel carries time taken over time limit, each
                        // passed through formatMillisHms.
                        holder.barChartLabel.text =
                            "${formatMillisHms(item.timeTaken())}/${formatMillisHms(item.timeLimit())}"
                        holder.actionButton.setOnClickListener(
                            SingleGroupClickListener(
                                fragment,
                                item,
                                0
                            )
                        )
                        // Each bar is its own data set, at x positions 0, 1 and 2. This gives
                        // correct, wrong and unattempted separate colours and separate legend
                        // entries, labelled from string resources.
                        val mValues1 = listOf(
                            BarDataSet(
                                arrayListOf(BarEntry(0f, item.correctCount().toFloat())),
                                context.getString(R.string.test_correct)
                            ).apply {
                                valueTextSize = 14f
                                // The value text colour comes from resolveAttributeOr, given the
                                // colorOnSurface attribute and the md_white_1000 colour. The same
                                // expression is repeated for every set and for the legend.
                                setValueTextColor(
                                    context.resolveAttributeOr(
                                        com.cashfree.pg.core.R.attr.colorOnSurface,
                                        ContextCompat.getColor(context, R.color.md_white_1000)
                                    )
                                )
                                setColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.question_state_correct
                                    )
                                )
                            },
                            BarDataSet(
                                arrayListOf(BarEntry(1f, item.wrongCount().toFloat())),
                                context.getString(R.string.test_wrong)
                            ).apply {
                                valueTextSize = 14f
                                setValueTextColor(
                                    context.resolveAttributeOr(
                                        com.cashfree.pg.core.R.attr.colorOnSurface,
                                        ContextCompat.getColor(context, R.color.md_white_1000)
                                    )
                                )
                                setColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.question_state_wrong
                                    )
                                )
                            },
                            BarDataSet(
                                arrayListOf(BarEntry(2f, item.unattemptedCount().toFloat())),
                                context.getString(R.string.test_unattempted)
                            ).apply {
                                valueTextSize = 14f
                                setValueTextColor(
                                    context.resolveAttributeOr(
                                        com.cashfree.pg.core.R.attr.colorOnSurface,
                                        ContextCompat.getColor(context, R.color.md_white_1000)
                                    )
                                )
                                setColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.question_state_not_seen
                                    )
                                )
                            }
                        )
                        val data = BarData(mValues1)
                        // A single IntValueFormatter instance is shared by all three sets. Setting
                        // it after BarData is built still reaches the chart, because BarData holds
                        // these same set objects.
                        val formatter = IntValueFormatter()
                        for (dataSet in mValues1) {
                            dataSet.valueFormatter = formatter
                        }
                        holder.attemptedChart.data = data
                        // The description and every axis line, grid line and axis label are
                        // switched off, so only the bars, their values and the legend are drawn.
                        holder.attemptedChart.description?.isEnabled = false
                        val axisLeft = holder.attemptedChart.getAxis(YAxis.AxisDependency.LEFT)
                        axisLeft?.setDrawGridLines(false)
                        axisLeft?.setDrawAxisLine(false)
                        axisLeft?.setDrawLabels(false)
                        val axisRight = holder.attemptedChart.getAxis(YAxis.AxisDependency.RIGHT)
                        axisRight?.setDrawGridLines(false)
                        axisRight?.setDrawZeroLine(false)
                        axisRight?.setDrawLabels(false)
                        axisRight?.setDrawAxisLine(false)
                        holder.attemptedChart.xAxis?.setDrawAxisLine(false)
                        holder.attemptedChart.xAxis?.setDrawGridLines(false)
                        holder.attemptedChart.xAxis?.setDrawLabels(false)
                        holder.attemptedChart.legend?.textColor =
                            context.resolveAttributeOr(
                                com.cashfree.pg.core.R.attr.colorOnSurface,
                                ContextCompat.getColor(
                                    context,
                                    R.color.md_white_1000
                                )
                            )
                        // invalidate asks the chart to redraw, so the data and styling set above
                        // appear on screen.
                        holder.attemptedChart.invalidate()
                    }

                    is AccuracySummaryBinding -> {
                        // On the summary card, the view named separatorRight holds the group
                        // title, and each count view puts a localised label before its number.
                        holder.separatorRight.text = item.title()
                        holder.attemptedHeadline.text =
                            context.getString(R.string.test_correct) + " " + item.correctCount()
                        holder.noneText.text =
                            context.getString(R.string.test_wrong) + " " + item.wrongCount()
                        holder.attemptedText.text =
                            context.getString(R.string.test_unattempted) + " " + item.unattemptedCount()
                        holder.accuracyHeadline.text = "${item.accuracy()}%"
                        holder.accuracyText.text = "${item.attemptedCount()}/${item.questionCount()}"
                        // correctText and separatorLeft carry net marks and time, in the same
                        // formats the chart card uses.
                        holder.correctText.text =
                            "${formatDoubleTwoDecimals(item.positiveMarks() - item.negativeMarks())}/${item.totalMarks()}"
                        holder.separatorLeft.text =
                            "${formatMillisHms(item.timeTaken())}/${formatMillisHms(item.timeLimit())}"
                        // This listener gets 1 where the chart card's listener gets 0, with the
                        // same fragment and item.
                        holder.submitButton.setOnClickListener(
                            SingleGroupClickListener(fragment, item, 1)
                        )
                    }
                }
            }
        }
    }
}
