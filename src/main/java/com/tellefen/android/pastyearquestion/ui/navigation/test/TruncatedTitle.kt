/*
 * Wraps the test title, cut to at most 239 characters, in a new Compose state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.mutableStateOf
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import kotlin.math.min

class TruncatedTitle(private val test: TestEntity?) : () -> Any {
    override fun invoke(): Any {
        // A null test or title gives an empty string.
        return mutableStateOf(test?.title.orEmpty().substring(0, min(test?.title?.length ?: 0, 239)))
    }
}
