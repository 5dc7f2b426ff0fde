package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.IconKt
import androidx.compose.material.LocalContentColor
import androidx.compose.material.TextKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R

/**
 * Composable lambdas for the tests screens, each built once as a field so every caller reuses the
 * same instance instead of allocating a new lambda per composition.
 */
object TestsComposableSingletons {
  @kotlin.jvm.JvmField
  val lambda1 =
      ComposableLambdaKt.c(-1211004970, { itemScope: LazyItemScope, composer: Composer, _: Int ->
        ErrorControllerCompose(
            y8.a_2.w0(itemScope.c(1f), 16, 30),
            null,
            ErrorController.ComposeConfig(
                text = "No Tests Available",
                subText = "You have not given a single test yet!",
                imageUrl = "https://cdn.example/fly/@width/image/test.png"
            ),
            composer,
            512,
            2
        )
      }, false)

  /**
   * Same icon and description as lambda6; edit both together to keep them consistent.
   */
  @kotlin.jvm.JvmField
  val lambda2 =
      ComposableLambdaKt.c(1917045494, { composer: Composer, _: Int ->
        IconKt.b(o0.d_2.a(R.drawable.past_year_question_ic_baseline_more_vert_24, composer), "More", null, 0.toLong(), composer, 56, 12)
      }, false)

  /**
   * Same label as lambda9.
   */
  @kotlin.jvm.JvmField
  val lambda3 =
      ComposableLambdaKt.c(-979043900, { _: RowScope, composer: Composer, _: Int ->
        TextKt.b(bb.d_2.R0(R.string.past_year_question_view_analysis, composer), null, 0.toLong(), 0.toLong(), null, null, null, 0.toLong(), null, null, 0.toLong(), 0, false, 0, 0, null, null, composer, 0, 0, 131070)
      }, false)

  /**
   * Uses a drawable resource for the icon, while lambda8 shows the same action with
   * Icons.Filled.Delete.
   */
  @kotlin.jvm.JvmField
  val lambda4 =
      ComposableLambdaKt.c(1394481447, { _: RowScope, composer: Composer, _: Int ->
        IconKt.b(o0.d_2.a(R.drawable.ic_baseline_delete_24, composer), "Delete", null, 0.toLong(), composer, 56, 12)
        cf.s_2.i(x1_2.m(Modifier, 8), composer, 6)
        TextKt.b(bb.d_2.R0(R.string.past_year_question_action_delete, composer), null, 0.toLong(), 0.toLong(), null, null, null, 0.toLong(), null, null, 0.toLong(), 0, false, 0, 0, null, null, composer, 0, 0, 131070)
      }, false)

  @kotlin.jvm.JvmField
  val lambda5 =
      ComposableLambdaKt.c(-950432829, { _: RowScope, composer: Composer, _: Int ->
        TextKt.b(bb.d_2.R0(R.string.action_cancel, composer), null, 0.toLong(), 0.toLong(), null, null, null, 0.toLong(), null, null, 0.toLong(), 0, false, 0, 0, null, null, composer, 0, 0, 131070)
      }, false)

  @kotlin.jvm.JvmField
  val lambda6 =
      ComposableLambdaKt.c(611517776, { composer: Composer, _: Int ->
        IconKt.b(o0.d_2.a(R.drawable.past_year_question_ic_baseline_more_vert_24, composer), "More", null, 0.toLong(), composer, 56, 12)
      }, false)

  @kotlin.jvm.JvmField
  val lambda7 =
      ComposableLambdaKt.c(-119847134, { _: RowScope, composer: Composer, _: Int ->
        IconKt.a(Icons.Filled.Refresh, "Retake", null, composer.consume(LocalContentColor).value.toLong(), composer, 48, 4)
        cf.s_2.i(x1_2.m(Modifier, 8), composer, 6)
        TextKt.b(bb.d_2.R0(R.string.past_year_question_action_retake_test, composer), null, 0.toLong(), 0.toLong(), null, null, null, 0.toLong(), null, null, 0.toLong(), 0, false, 0, 0, null, null, composer, 0, 0, 131070)
      }, false)

  @kotlin.jvm.JvmField
  val lambda8 =
      ComposableLambdaKt.c(-253731683, { _: RowScope, composer: Composer, _: Int ->
        IconKt.a(Icons.Filled.Delete, "Delete", null, composer.consume(LocalContentColor).value.toLong(), composer, 48, 4)
        cf.s_2.i(x1_2.m(Modifier, 8), composer, 6)
        TextKt.b(bb.d_2.R0(R.string.past_year_question_action_delete, composer), null, 0.toLong(), 0.toLong(), null, null, null, 0.toLong(), null, null, 0.toLong(), 0, false, 0, 0, null, null, composer, 0, 0, 131070)
      }, false)

  @kotlin.jvm.JvmField
  val lambda9 =
      ComposableLambdaKt.c(678343908, { _: RowScope, composer: Composer, _: Int ->
        TextKt.b(bb.d_2.R0(R.string.past_year_question_view_analysis, composer), null, 0.toLong(), 0.toLong(), null, null, null, 0.toLong(), null, null, 0.toLong(), 0, false, 0, 0, null, null, composer, 0, 0, 131070)
      }, false)
}
