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

class ChapterTopicsFragment : Fragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    val viewModel: ViewModel by viewModels()

    @Composable
    fun TopicItem(topic: Topic) {
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        val topics = UiResource<List<Topic>> {
            // "id" must be present or `!!` throws; onViewCreated copies it from the "metaId"
            // argument. That bundle has no "from", so "pq" applies.
            EGMetadata.getChapterTopics(it.getString("id")!!, it.getString("from", "pq"))
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal to the fragment's view lifecycle rather than window detach, so the
        // composition ends with each destroyed view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                ChapterTopicsContent(this@ChapterTopicsFragment)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation. requireArguments() throws if the fragment has no arguments.
        viewModel.topics.load(
            viewModel.viewModelScope,
            bundleOf("id" to requireArguments().getString("metaId"))
        )
    }
}
