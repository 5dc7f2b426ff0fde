package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.tools.ui.TrackStagesScreen
import com.neetcare.neetquestion.R

/**
 * Holders for fixed pieces of UI used by the tracking screens. All the text is literal English, so
 * it does not change with locale.
 */
object TrackingComposables {
    @JvmField
    val stickyHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        // Same body as topicStickyHeaderLambda and chapterStickyHeaderLambda.
        TrackStagesScreen()
    }

    @JvmField
    val minusIconLambda: @Composable () -> Unit = {
        // The minus icon loads from a drawable resource, while the add icon below comes from the
        // icon set, so changing one leaves the other as is.
        Icon(
            painterResource(R.drawable.ic_baseline_remove_circle_24),
            "Minus",
        )
    }

    @JvmField
    val addIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.AddCircle,
            "Add",
        )
    }

    @JvmField
    val updateRevisionButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Update Revision")
    }

    @JvmField
    val topicsItemLambda: @Composable LazyItemScope.() -> Unit = {
        // Topics is the only text here that is also given a modifier.
        Text(
            "Topics",
            Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        )
    }

    @JvmField
    val updateProgressLambda: @Composable () -> Unit = {
        Text("Update Progress", color = Color.White)
    }

    @JvmField
    val submitButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Submit")
    }

    /**
     * Same content as submitButtonLambda. TrackChapterVisibility uses submitButtonLambda, so edit
     * both to keep the two Submit labels alike.
     */
    @JvmField
    val submitDialogButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Submit")
    }
}
