/*
 * Draws a warning banner: a rounded, faintly red surface whose text formats the limit and usage
 * counts from the shared user-limit state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.neetcare.neetquestion.R
import state.SyncProgress

/**
 * The class implements a composable function type with an AnimatedVisibilityScope receiver, so an
 * instance can be passed directly as AnimatedVisibility content. The scope arrives as innerScope
 * and is not used.
 */
class UserLimitButtonContent(private val userLimitDelegate: MutableState<UiState<Pair<SyncProgress, TestEntity>, ServiceException>>) :
    @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(innerScope: AnimatedVisibilityScope) {
        // The counts are read from userLimitDelegate during composition, so the text updates when
        // the state changes. Before any value is present, both format arguments fall back to 0. A
        // limit of 10 with usage 7 gives the arguments 10 and 7, in that order.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8),
            color = colorResource(R.color.md_red_500).copy(alpha = 0.12f),
            contentColor = colorResource(R.color.md_red_400),
            content = {
                Text(
                    text = stringResource(
                        id = R.string.pastyearquestion_ui_limit_per_month_reached,
                        userLimitDelegate.value.value?.first?.limit?.count ?: 0,
                        userLimitDelegate.value.value?.first?.usage?.count ?: 0
                    ),
                    style = MaterialTheme.typography.body1,
                    color = colorResource(R.color.md_red_200),
                    modifier = Modifier.padding(8.dp)
                )
            }
        )
    }

}
