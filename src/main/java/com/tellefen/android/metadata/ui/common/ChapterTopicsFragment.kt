/*
 * Shows a chapter's topics in a Compose screen hosted by a fragment. The nested ViewModel holds a
 * UiResource whose loader fetches topics through EGMetadata.getChapterTopics. onCreateView only
 * builds the ComposeView, and onViewCreated starts the load from the fragment's "metaId" argument.
 * ChapterTopicsContent then observes the resource's state and draws a spinner, a list of rows from
 * the open TopicItem (the default draws nothing) and the error controller.
 */
package com.tellefen.android.metadata.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.exam.Topic
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.metadata.EGMetadata
import com.google.accompanist.themeadapter.material.MdcTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorControllerCompose

open class ChapterTopicsFragment : Fragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * viewModels() scopes the model to this fragment, so a loaded resource outlives configuration
     * changes.
     */
    val viewModel: ViewModel by viewModels()

    @Composable
    open fun TopicItem(topic: Topic) {
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * The lambda receives the Bundle given to load; a missing "id" makes !! throw, while
         * "from" falls back to "pq".
         */
        val topics = UiResource<List<Topic>> {
            EGMetadata.getChapterTopics(it.getString("id")!!, it.getString("from", "pq"))
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle is destroyed rather than on window
        // detach, matching fragment view recreation.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                ChapterTopicsContent(this@ChapterTopicsFragment)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, not just the first. requireArguments throws without
        // arguments, and the "metaId" value is renamed to the "id" key the loader reads.
        viewModel.topics.load(
            viewModel.viewModelScope,
            bundleOf("id" to requireArguments().getString("metaId"))
        )
    }
}

/**
 * The chapter's topics as a list of the fragment's TopicItem rows, with a spinner while loading
 * and the error view on failure.
 */
@Composable
fun ChapterTopicsContent(fragment: ChapterTopicsFragment) {
    val topicsState by fragment.viewModel.topics.stateFlow.collectAsState()
    Box(Modifier.fillMaxSize()) {
        if (isLoading(topicsState.state)) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        } else if (isSuccess(topicsState.state)) {
            // A successful but null result shows as an empty list.
            val topics = topicsState.value ?: emptyList()
            LazyColumn(Modifier.fillMaxSize()) {
                items(count = topics.size, key = ItemKeyProvider(topics), contentType = ContentTypeProvider(topics)) { index ->
                    fragment.TopicItem(topics[index])
                }
            }
        }
        // Placed last in the Box so it draws over the spinner or list, and it receives the full
        // state in every case.
        ErrorControllerCompose(modifier = Modifier.fillMaxSize(), state = topicsState)
    }
}
