package com.tellefen.android.syllabus.ui.navigation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.prefs.UserPreferences
import app.ui.configureAnimations
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import repository.SyllabusRepository
import syllabusmodel.SyllabusItem

/**
 * The syllabi of the chosen exam; a tap opens one.
 */
class SyllabusListFragment : Fragment() {

    class SyllabusListViewModel : ViewModel() {
        val syllabi = UiResource {
            SyllabusRepository.api.getAllSyllabus(
                it.getString("country")!!,
                it.getString("examGroup")!!,
                it.getString("exam")!!,
            )
        }

        fun load() {
            syllabi.load(
                viewModelScope,
                bundleOf(
                    "country" to UserPreferences.getCurrency(),
                    "examGroup" to UserPreferences.getExamGroup(),
                    "exam" to UserPreferences.getExam(),
                )
            )
        }
    }

    val viewModel: SyllabusListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isSuccess(viewModel.syllabi.stateFlow.value.state)) viewModel.load()
    }

    private fun open(item: SyllabusItem) {
        val route = "syllabus-view/{title}/{id}"
            .replace("{title}", Uri.encode(item.title))
            .replace("{id}", Uri.encode(item.id))
        findNavController().navigate(route, navOptions { configureAnimations() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    val state by viewModel.syllabi.stateFlow.collectAsState()
                    Box(Modifier.fillMaxSize()) {
                        if (isLoading(state.state)) {
                            CircularProgressIndicator(Modifier.align(Alignment.Center))
                        } else if (isSuccess(state.state)) {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(8.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                items(state.value ?: emptyList()) { item ->
                                    Card(modifier = Modifier.fillMaxWidth().clickable { open(item) }) {
                                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                            Text(item.title, style = MaterialTheme.typography.h6)
                                            item.description?.let { Text(it, style = MaterialTheme.typography.body2) }
                                        }
                                    }
                                }
                            }
                        }
                        ErrorControllerCompose(
                            modifier = Modifier.fillMaxSize(),
                            state = state,
                            config = ErrorController.ComposeConfig(actionTextResId = R.string.action_retry, actionListener = { viewModel.load() })
                        )
                    }
                }
            }
        }
    }
}
