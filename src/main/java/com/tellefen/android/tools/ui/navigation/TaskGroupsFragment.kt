/*
 * Shows task groups in a Compose screen hosted by a fragment, with pull-to-refresh and a
 * bottom-sheet dialog for creating groups. The fragment and the dialog share one view model whose
 * groups resource reads from Tasks. Pulling to refresh and adding a group both reload that
 * resource through the view model's coroutine scope.
 */
package com.tellefen.android.tools.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.loadEmpty
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.tools.Tasks
import com.google.accompanist.themeadapter.material.MdcTheme
import model.TaskGroup
import java.util.UUID

class TaskGroupsFragment : Fragment() {
    /**
     * Scoped to this fragment, so child fragments such as GroupCreateDialog can reach the same
     * instance.
     */
    val viewModel: TaskGroupsViewModel by viewModels()

    class TaskGroupsViewModel : ViewModel() {
        // The loader ignores its argument and copies whatever Tasks.getGroups returns into a List.
        val groups = UiResource<List<TaskGroup>> { _ ->
            Tasks.getGroups().toList()
        }

        /**
         * Creates the group, then loads the groups again so the new one shows.
         */
        suspend fun addGroup(title: String) {
            Tasks.createGroup(title)
            groups.load(viewModelScope)
        }
    }

    @Composable
    @ExperimentalMaterialApi
    fun TaskGroupsContent(index: Int, selectedIndex: Int) {
        // The random initial id gives the effect a starting key, so it runs once on first
        // composition with refreshing false, which loads nothing.
        val refreshId = remember { mutableStateOf(UUID.randomUUID().toString()) }
        val refreshing = remember { mutableStateOf(false) }
        // A new id restarts the effect below
        val onRefresh = remember(refreshId) {
            {
                refreshing.value = true
                refreshId.value = UUID.randomUUID().toString()
            }
        }
        // The indicator follows refreshing, so it stays shown from the pull until the effect
        // resets the flag.
        val refreshState = rememberPullRefreshState(refreshing.value, onRefresh)

        Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
            }

            PullRefreshIndicator(refreshing.value, refreshState)
        }
        if (index == selectedIndex) {
            // Only the selected page runs this effect. A new refreshId from onRefresh restarts it,
            // which reloads the groups after a pull and clears the refreshing flag.
            LaunchedEffect(refreshId.value) {
                // The flag separates a real pull from a first composition or a page newly becoming
                // selected, where the effect also runs but should not reload.
                if (refreshing.value) {
                    viewModel.groups.load(viewModel.viewModelScope)
                }
                refreshing.value = false
            }
        }
    }

    class GroupCreateDialog : EGBottomSheetDialogFragment() {
        /**
         * The view model's owner is the parent fragment, so the dialog must be shown as a child of
         * TaskGroupsFragment, or requireParentFragment throws IllegalStateException.
         */
        val viewModel: TaskGroupsViewModel by viewModels(ownerProducer = { requireParentFragment() })

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View = ComposeView(requireContext()).apply {
            if (ThemeUtils.isDarkTheme(requireContext())) {
                // The !! throws if the theme attribute does not resolve, so dark themes must
                // define colorBackground.
                setBackgroundColor(requireContext().resolveThemeAttribute(android.R.attr.colorBackground)!!)
            }
            // The composition is disposed with the view tree's lifecycle owner rather than on
            // window detach, which suits fragment views.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    GroupCreateDialogContent(this@GroupCreateDialog)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // ThemedGroupsContent returns a composable for this fragment, and the trailing call
            // invokes it.
            ThemedGroupsContent(this@TaskGroupsFragment)()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including returns from other screens, and uses the view
        // model's scope so the work is not tied to the view.
        viewModel.groups.loadEmpty(viewModel.viewModelScope)
    }
}
