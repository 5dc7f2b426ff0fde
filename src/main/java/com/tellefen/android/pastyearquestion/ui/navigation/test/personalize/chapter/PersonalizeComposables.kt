package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared composable lambdas, created once and reused at every call site instead of per
 * composition.
 */
internal object PersonalizeComposables {
    val MinusIcon: ComposableLambda = composableLambdaInstance(2098504735, false, MinusIconContent.INSTANCE)
    val AddIcon: ComposableLambda = composableLambdaInstance(1059326024, false, AddIconContent.INSTANCE)
    val MaxBatchNote: ComposableLambda = composableLambdaInstance(-619465293, false, MaxBatchNoteContent.INSTANCE)
    val EnterTitleLabelContent: ComposableLambda =
        composableLambdaInstance(1567466704, false, EnterTitleLabel.INSTANCE)
    val TotalTimeLabelContent: ComposableLambda = composableLambdaInstance(-513244615, false, TotalTimeLabel.INSTANCE)
    val GroupByLabelContent: ComposableLambda = composableLambdaInstance(1950589178, false, GroupByLabel.INSTANCE)
    val StartTestLabelContent: ComposableLambda =
        composableLambdaInstance(1471778483, false, StartTestLabel.INSTANCE)
    /**
     * Warning shown while the cap is zero, because a test with zero questions cannot start.
     */
    val ZeroMaxWarning: ComposableLambda = composableLambdaInstance(-103631603, false, ZeroMaxWarningContent.INSTANCE)
}
