/*
 * Holds the constant composable pieces of the task groups screen: fixed labels, icons, headers for
 * today, tomorrow and no due date, a bottom app bar and an add button. Each is stored as a lambda
 * value, so every caller reuses the same object. The bottom bar takes no parameters and looks up
 * its fragment through LocalView. findFragment throws when that view is not hosted inside a
 * TaskGroupsFragment.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.BottomAppBar
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.findFragment

/**
 * The fixed parts of the task groups screen. Each is a val on an object, built once; the bottom
 * bar finds its TaskGroupsFragment from the view it is shown in.
 */
internal object NavigationComposables {

    val firstTabTextLambda: @Composable () -> Unit = {
        Text("All")
    }

    val groupNameLabelLambda: @Composable () -> Unit = {
        Text("Group name")
    }

    /**
     * The RowScope receiver lets this fit a Button's content slot directly.
     */
    val createGroupButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Create group")
    }

    val newGroupIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.CreateNewFolder, contentDescription = "New group")
    }

    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
    }

    /**
     * Back on the left, the new-group action on the right.
     */
    val bottomAppBarScaffoldLambda: @Composable () -> Unit = {
        val fragment = LocalView.current.findFragment<TaskGroupsFragment>()
        BottomAppBar {
            // Called on the fragment found above, so the back action acts on that fragment.
            fragment.BackButtonContent()
            // The weighted spacer takes the free width, which pushes the next content to the right
            // end.
            Spacer(Modifier.weight(1f))
            fragment.TopAppBarContent()
        }
    }

    /**
     * Adding a task has no action yet.
     */
    val addFabLambda: @Composable () -> Unit = {
        FloatingActionButton(onClick = NoOpAction) {
            Icon(Icons.Filled.Add, contentDescription = "Add task")
        }
    }

    /**
     * The LazyItemScope receiver lets these headers be passed straight as item content in a
     * LazyColumn.
     */
    val todayHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        Text("Today", Modifier.padding(8.dp), style = MaterialTheme.typography.subtitle2)
    }

    val tomorrowHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        Text("Tomorrow", Modifier.padding(8.dp), style = MaterialTheme.typography.subtitle2)
    }

    val noDueDateHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        Text("No due date", Modifier.padding(8.dp), style = MaterialTheme.typography.subtitle2)
    }
}
