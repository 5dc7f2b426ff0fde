/*
 * Holds reusable composable lambdas for the test navigation screen: a tab divider, grid and list
 * tab icons, the lazy-list header item, a legend of question-state colours and an expand icon.
 * Because they are object properties, callers pass the same lambda instance each time instead of
 * building a new one per composition. NavigationScaffoldContent and NavigationLazyListBuilder pass
 * several of them directly as slot parameters.
 */
package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

object TestNavigationComposables {

    /**
     * A divider of 0.dp thickness fills the TabRow's divider slot while drawing no visible line.
     */
    val MaterialContent = @Composable {
        TabRowDefaults.Divider(thickness = 0.dp)
    }

    val GridIconLambda = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.test_ic_baseline_grid_on_24),
            contentDescription = "Grid"
        )
    }

    val ListIconLambda = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.test_ic_baseline_format_list_bulleted_24),
            contentDescription = "List"
        )
    }

    /**
     * It is typed with a LazyItemScope receiver, so it can be passed straight as the content of
     * LazyListScope.item. It calls only EmptyBox.
     */
    val StateInfoItemLambda: @Composable LazyItemScope.() -> Unit = {
        EmptyBox()
    }

    /**
     * The legend splits the five states into a row of three and a row of two. Each row is
     * left-aligned and vertically centred, with 8.dp between rows and around the column.
     */
    val QuestionStateLegendLambda = @Composable {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // First row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                StateInfoItem(title = "Seen", colorRes = R.color.question_state_seen)
                StateInfoItem(title = "Not Seen", colorRes = R.color.question_state_not_seen)
                StateInfoItem(title = "Attempted", colorRes = R.color.question_state_attempt)
            }
            // Second row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                StateInfoItem(title = "Marked", colorRes = R.color.question_state_marked)
                StateInfoItem(title = "Attempted & Marked", colorRes = R.color.question_state_attempt_marked)
            }
        }
    }

    val ExpandIconLambda = @Composable {
        Icon(
            imageVector = Icons.Filled.ExpandMore,
            contentDescription = "Expand"
        )
    }
}
