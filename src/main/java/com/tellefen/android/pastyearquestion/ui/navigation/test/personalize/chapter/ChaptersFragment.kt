/*
 * Shows a Compose screen for picking chapters and keeps every selection and load state in an
 * activity-scoped ChapterViewModel. onCreate runs before onCreateView, so on first creation the
 * selections and load states are cleared and getChapters is started with four string arguments
 * before any content is composed. ShowChapters draws one chapter group: a title row with a "SELECT
 * ALL" action, then a numbered row with a checkbox for each entry. The checkboxes read their state
 * from viewModel.selectedChapters, and changes go through ChapterDataUpdater and
 * ChapterToggleAction, which also receive the fragment.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.Chapter

class ChaptersFragment : Fragment() {
    /**
     * activityViewModels gives every fragment in the same activity one shared instance, which is
     * why onCreate has to clear state left over from earlier screens.
     */
    val viewModel by activityViewModels<ChapterViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the fragment, and it is rebuilt on each
            // onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this.setContent {
                // The fragment itself is passed in, so the content can reach viewModel and
                // ShowChapters.
                ChaptersThemeContent(this@ChaptersFragment)

            }
        }
    }

    /**
     * Renders one Chapter group. Its title and entries come from data, and each checkbox's checked
     * state comes from viewModel.selectedChapters.
     */
    @Composable
    fun ShowChapters(data:Chapter){
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f lets the title fill the free width, which pushes "SELECT ALL" to
                    // the row's end.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = data.title,
                        style = MaterialTheme.typography.subtitle1
                    )
                    Text(
                        text = "SELECT ALL",
                        modifier = Modifier
                            .clickable(
                                onClick = ChapterDataUpdater(this@ChaptersFragment, data)
                            ),
                        style = MaterialTheme.typography.body1.copy(
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.W900
                        )
                    )

                }

                data.chapters.forEach {
                    // The selected set is part of the key, so any change to the selection gives
                    // every row a new identity and rebuilds it.
                    key(it, viewModel.selectedChapters.value) {
                        Row(

                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 8.dp
                                ),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {

                            // Medium alpha dims the number, the separator and the title, but not
                            // the checkbox.
                            CompositionLocalProvider(
                                LocalContentAlpha provides ContentAlpha.medium
                            ) {
                                // The number is 1-based from indexOf, which returns the first
                                // equal element. For example, the third entry shows "3".
                                Text(
                                    text = "${data.chapters.indexOf(it) + 1}",
                                    maxLines = Int.MAX_VALUE,
                                )
                                // A separate ": " text keeps the number and title apart, while
                                // only the title takes the remaining width.
                                Text(
                                    text = ": ",
                                    maxLines = Int.MAX_VALUE,
                                )
                                Text(
                                    text = it.title,
                                    maxLines = Int.MAX_VALUE,
                                    modifier = Modifier.weight(1f)
                                )
                            }
                            // The checkbox is checked when the entry is in the selected set.
                            // Toggling it is handled by ChapterToggleAction for this entry.
                            Checkbox(
                                checked =viewModel.selectedChapters.value.contains(it) ,
                                onCheckedChange = ChapterToggleAction(this@ChaptersFragment,it)
                            )
                        }
                    }
                }

            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to the activity, so earlier selections and load states would
        // otherwise carry over into this screen. On first creation all of it is reset before
        // getChapters is called; a recreated fragment keeps the state it already has, unless the
        // view model is new too (idle), as after the process was ended.
        if (savedInstanceState != null && viewModel.chaptersState.value?.state != 1) return
        viewModel.selectedChapters.value = emptySet()
        viewModel.selectedPapers.value = emptySet()
        viewModel.selectedQuestionTypes.value = emptySet()

        viewModel.chaptersState.value = UiState.idle()
        viewModel.papersState.value = UiState.idle()
        viewModel.questionTypesState.value = UiState.idle()
        viewModel.questionsState.value = UiState.idle()

        // Any exception here is caught: requireArguments throws when no arguments were set, and a
        // missing key fails on !!. Failures raised by getChapters are caught as well.
        runCatching {

            // All four keys are required, and each must hold a non-null string.
            val country = requireArguments().getString("country")!!
            val group = requireArguments().getString("examGroup")!!
            val exam = requireArguments().getString("exam")!!
            val subject = requireArguments().getString("subject")!!


            viewModel.getChapters(
                country = country,
                examGroup = group,
                exam = exam,
                subject = subject
            )
        }.onFailure {
            it.printStackTrace()
            // On failure the stack trace is printed and the screen is popped, so the user never
            // stays on a screen with no chapter request.
            findNavController().popBackStack()
        }

    }
}
