package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.b9_2
import androidx.compose.material.g3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.v_2
import com.tellefen.android.tools.ui.TrackStagesScreen
import com.neetcare.neetquestion.R

/**
 * Holders for fixed pieces of UI used by the tracking screens. Each one passes b_2.c an integer
 * that no other holder in this package uses. All the text is literal English, so it does not
 * change with locale.
 */
object TrackingComposables {
    @JvmField
    val stickyHeaderLambda = androidx.compose.runtime.internal.b_2.c(
        1389882472,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.y()) {
                composer.e()
            } else {
                // Same body as topicStickyHeaderLambda and chapterStickyHeaderLambda. Only the
                // integer passed to b_2.c differs.
                TrackStagesScreen(composer, 0)
            }
        },
        false,
    )

    /**
     * The scoped lambdas test changed with mask 0x51 against 16. The two-parameter lambdas, like
     * this one, test mask 0xb against 2.
     */
    @JvmField
    val minusIconLambda = androidx.compose.runtime.internal.b_2.c(
        -600132457,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.y()) {
                composer.e()
            } else {
                // The minus icon loads from a drawable resource, while the add icon below comes
                // from t.a_2.a(), so changing one leaves the other as is.
                g3_2.b(
                    o0.d_2.a(R.drawable.ic_baseline_remove_circle_24, composer),
                    "Minus",
                    null,
                    0L,
                    composer,
                    56,
                    12,
                )
            }
        },
        false,
    )

    @JvmField
    val addIconLambda = androidx.compose.runtime.internal.b_2.c(
        -2132580096,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.y()) {
                composer.e()
            } else {
                g3_2.a(
                    t.a_2.a(),
                    "Add",
                    null,
                    0L,
                    composer,
                    48,
                    12,
                )
            }
        },
        false,
    )

    @JvmField
    val updateRevisionButtonLambda = androidx.compose.runtime.internal.b_2.c(
        120924275,
        { _: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.y()) {
                composer.e()
            } else {
                b9_2.b(
                    "Update Revision", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070,
                )
            }
        },
        false,
    )

    @JvmField
    val topicsItemLambda = androidx.compose.runtime.internal.b_2.c(
        1091226576,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.y()) {
                composer.e()
            } else {
                // Topics is the only text here that is also given a modifier, so its trailing
                // arguments (54, 131068) differ from the others.
                b9_2.b(
                    "Topics",
                    y8.a_2.x0(x1_2.f(androidx.compose.ui.f.a_2.a), 8, 0.0f, 2),
                    0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 54, 0, 131068,
                )
            }
        },
        false,
    )

    @JvmField
    val updateProgressLambda = androidx.compose.runtime.internal.b_2.c(
        -797239375,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.y()) {
                composer.e()
            } else {
                b9_2.b(
                    "Update Progress", null, v_2.c, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 390, 0, 131066,
                )
            }
        },
        false,
    )

    @JvmField
    val submitButtonLambda = androidx.compose.runtime.internal.b_2.c(
        1506056922,
        { _: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.y()) {
                composer.e()
            } else {
                b9_2.b(
                    "Submit", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070,
                )
            }
        },
        false,
    )

    /**
     * Same content as submitButtonLambda. TrackChapterVisibility uses submitButtonLambda, so edit
     * both to keep the two Submit labels alike.
     */
    @JvmField
    val submitDialogButtonLambda = androidx.compose.runtime.internal.b_2.c(
        -659116228,
        { _: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.y()) {
                composer.e()
            } else {
                b9_2.b(
                    "Submit", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070,
                )
            }
        },
        false,
    )
}
