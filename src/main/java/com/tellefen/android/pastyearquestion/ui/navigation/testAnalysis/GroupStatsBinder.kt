package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import app.binding.AccuracyChartBinding
import app.binding.AccuracySummaryBinding
import app.binding.CaptionTextBinding
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.neetcare.neetquestion.R

/**
 * Binds one row: a String caption into CaptionTextBinding, or a PastYearQuestion into the chart or
 * summary card. Any other holder and item pairing is left untouched.
 */
class GroupStatsBinder(
    private val fragment: TestAnalysisGroupFragment.SingleGroupFragment
) : (h3.a_2, Int, Any?) -> Unit {
    override fun invoke(holder: h3.a_2, position: Int, item: Any?) {
        when {
            item is String && holder is CaptionTextBinding -> holder.textRoot.text = item
            item is PastYearQuestion -> {
                val context = holder.b().context
                when (holder) {
                    is AccuracyChartBinding -> {
                        holder.accuracyHeadline.text = "${item.accuracy()}%"
                        holder.accuracyText.text = "${item.attemptedCount()}/${item.questionCount()}"
                        // Net marks are positive minus negative marks, shown over the total. For
                        // example, 12 positive and 3 negative marks give 9 before formatting.
                        holder.attemptedText.text =
                            "${formatDoubleTwoDecimals(item.positiveMarks() - item.negativeMarks())}/${item.totalMarks()}"
                        holder.barChartLabel.text =
                            "${formatMillisHms(item.timeTaken())}/${formatMillisHms(item.timeLimit())}"
                        // The 0 marks a tap from the chart card, while the summary card passes 1
                        // to the same listener.
                        holder.actionButton.setOnClickListener(
                            SingleGroupClickListener(
                                fragment,
                                item,
                                0
                            )
                        )
                        // Three sets, each with one entry whose first argument is 0, 1 or 2. This
                        // keeps correct, wrong and unattempted in that fixed order.
                        val mValues1 = listOf(
                            m7.b_2(
                                context.getString(R.string.test_correct),
                                arrayListOf(m7.c_2(0f, item.correctCount()))
                            ).apply {
                                m = t7.g_2.c(14f)
                                // Value text uses the theme's colorOnSurface, with md_white_1000
                                // as the fallback argument. The same pair is used for the legend
                                // below.
                                t0(
                                    resolveAttributeOr(
                                        context,
                                        com.cashfree.pg.core.R.attr.colorOnSurface,
                                        h1.a_2.b(context, R.color.md_white_1000)
                                    )
                                )
                                s0(
                                    h1.a_2.b(
                                        context,
                                        R.color.question_state_correct
                                    )
                                )
                            },
                            m7.b_2(
                                context.getString(R.string.test_wrong),
                                arrayListOf(m7.c_2(1f, item.wrongCount()))
                            ).apply {
                                m = t7.g_2.c(14f)
                                t0(
                                    resolveAttributeOr(
                                        context,
                                        com.cashfree.pg.core.R.attr.colorOnSurface,
                                        h1.a_2.b(context, R.color.md_white_1000)
                                    )
                                )
                                s0(
                                    h1.a_2.b(
                                        context,
                                        R.color.question_state_wrong
                                    )
                                )
                            },
                            m7.b_2(
                                context.getString(R.string.test_unattempted),
                                arrayListOf(m7.c_2(2f, item.unattemptedCount()))
                            ).apply {
                                m = t7.g_2.c(14f)
                                t0(
                                    resolveAttributeOr(
                                        context,
                                        com.cashfree.pg.core.R.attr.colorOnSurface,
                                        h1.a_2.b(context, R.color.md_white_1000)
                                    )
                                )
                                s0(
                                    h1.a_2.b(
                                        context,
                                        R.color.question_state_not_seen
                                    )
                                )
                            }
                        )
                        val data = m7.a_2(mValues1)
                        val formatter = BarValueFormatter()
                        // A single formatter instance is shared by all three sets.
                        for (dataSet in mValues1) {
                            dataSet.c(formatter)
                        }
                        // Data is assigned before the axis, legend and final chart calls below.
                        holder.attemptedChart.data = data
                        holder.attemptedChart.description?.a = false
                        // Each axis lookup may be null, and the safe calls skip configuring a
                        // missing axis.
                        val axisLeft = holder.attemptedChart.p(l7.i_2.a_2.LEFT)
                        axisLeft?.p = false
                        axisLeft?.o = false
                        axisLeft?.q = false
                        val axisRight = holder.attemptedChart.p(l7.i_2.a_2.RIGHT)
                        axisRight?.p = false
                        axisRight?.z = false
                        axisRight?.q = false
                        axisRight?.o = false
                        holder.attemptedChart.xAxis?.o = false
                        holder.attemptedChart.xAxis?.p = false
                        holder.attemptedChart.xAxis?.q = false
                        // The legend gets the same colorOnSurface and white fallback as the bar
                        // values, so both follow the theme.
                        holder.attemptedChart.legend?.e =
                            resolveAttributeOr(
                                context,
                                com.cashfree.pg.core.R.attr.colorOnSurface,
                                h1.a_2.b(
                                    context,
                                    R.color.md_white_1000
                                )
                            )
                        holder.attemptedChart.e()
                    }

                    is AccuracySummaryBinding -> {
                        holder.separatorRight.text = item.title()
                        // Counts are shown as the label, a space, then the number, so 5 correct
                        // reads as the correct label followed by " 5".
                        holder.attemptedHeadline.text =
                            context.getString(R.string.test_correct) + " " + item.correctCount()
                        holder.noneText.text =
                            context.getString(R.string.test_wrong) + " " + item.wrongCount()
                        holder.attemptedText.text =
                            context.getString(R.string.test_unattempted) + " " + item.unattemptedCount()
                        holder.accuracyHeadline.text = "${item.accuracy()}%"
                        holder.accuracyText.text = "${item.attemptedCount()}/${item.questionCount()}"
                        holder.correctText.text =
                            "${formatDoubleTwoDecimals(item.positiveMarks() - item.negativeMarks())}/${item.totalMarks()}"
                        holder.separatorLeft.text =
                            "${formatMillisHms(item.timeTaken())}/${formatMillisHms(item.timeLimit())}"
                        holder.submitButton.setOnClickListener(
                            SingleGroupClickListener(fragment, item, 1)
                        )
                    }
                }
            }
        }
    }
}
