/*
 * Holds eleven ready-made values. Each is built once, when the object is first initialised, by
 * passing b_2.c an integer key, one of the content objects in this package, and false. @JvmField
 * exposes each one as a plain static field, so callers read it without a getter.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.internal.a_2
import androidx.compose.runtime.internal.b_2

object NavigationComposables {
    /**
     * Each key given to b_2.c in this object differs from all the others.
     */
    @JvmField
    val searchIcon: a_2 = b_2.c(454383483, SearchIconContent, false)

    @JvmField
    val sortIcon: a_2 = b_2.c(869451570, SortIconContent, false)

    @JvmField
    val moreIcon: a_2 = b_2.c(-24483341, MoreIconContent, false)

    @JvmField
    val tintedMoreIcon: a_2 = b_2.c(-979175642, TintedMoreIconContent, false)

    @JvmField
    val reminderPracticeItem: a_2 = b_2.c(-1021593580, ReminderPracticeItemContent, false)

    @JvmField
    val reminderTestItem: a_2 = b_2.c(51127947, ReminderTestItemContent, false)

    @JvmField
    val practicePerformanceItem: a_2 = b_2.c(-245787509, PracticePerformanceItemContent, false)

    @JvmField
    val statisticsItem: a_2 = b_2.c(-1699565895, StatisticsItemContent, false)

    @JvmField
    val takeTestButton: a_2 = b_2.c(-349156307, TakeTestButtonContent, false)

    @JvmField
    val practiceButton: a_2 = b_2.c(-1518046364, PracticeButtonContent, false)

    @JvmField
    val personalizedTestButton: a_2 = b_2.c(115966480, PersonalizedTestButtonContent, false)
}
