/*
 * Compose text that shows the test's recorded duration, its timeMillis formatted by
 * formatMillisHms, with 8 dp of top padding; no name field is read here.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

@Composable
fun TestNameText(test: TestEntity) {
    val name: String = test.duration.timeMillis.formatMillisHms()
    Text(
        text = name,
        modifier = Modifier
            .padding(top = 8.dp)
    )
}
