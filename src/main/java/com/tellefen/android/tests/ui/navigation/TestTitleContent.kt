/*
 * Shows a test attempt's time taken, formatted by formatMillisHms, as text with a padding value of
 * 8. When the changed flags masked by 0xb equal 2 and composer.y() is true, it calls composer.e()
 * and draws no text.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.b9_2
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.tests.models.TestAttempt

class TestTitleContent(
    private val test: TestAttempt,
) : (androidx.compose.runtime.h_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            b9_2.b(
                formatMillisHms(test.performance.timeTaken),
                y8.a_2.z0(androidx.compose.ui.f.a_2.a, 0f, 8f, 0f, 0f, 13),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 48, 0, 131068,
            )
        }
    }
}
