/*
 * Hosts the question-types screen as Compose content inside a ComposeView, themed by MdcTheme. It
 * uses a ChapterViewModel scoped to the activity and asks it for question types once in onCreate,
 * before any view exists. QuestionTypesScreenContent receives this fragment, through which it
 * reaches that view model.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.accompanist.themeadapter.material.MdcTheme

class QuestionTypesFragment : Fragment() {

    /**
     * activityViewModels returns the instance held by the activity, shared with any other fragment
     * there that requests it the same way.
     */
    val viewModel: ChapterViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this runs in onCreate, recreating only the view on back navigation does not
        // repeat the request; a new fragment instance does.
        viewModel.getQuestionTypes()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree's lifecycle, so it follows the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    // QuestionTypesScreenContent(...) returns a value that is invoked at once, so
                    // its content composes inside MdcTheme.
                    QuestionTypesScreenContent(this@QuestionTypesFragment)()
                }
            }
        }
    }
}
