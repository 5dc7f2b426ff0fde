/*
 * Shows paper groups and lets the user pick which papers to include, keeping the selection in the
 * activity-scoped ChapterViewModel so other fragments of the same activity read the same choice.
 * The fragment asks the view model to load papers when it is created, and hosts its UI in a
 * ComposeView whose content comes from PapersScreenContent2. renderPapers draws one Paper group
 * and writes every selection change back to viewModel.selectedPapers instead of holding any local
 * state.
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
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tellefen.android.pastyearquestion.models.Paper

class PapersFragment : Fragment() {

    // Required to reference the ViewModel in the Activity
    val viewModel: ChapterViewModel by activityViewModels()

    /**
     * Renders one Paper group as a card: a header with the group title and a SELECT ALL action,
     * then one row per entry in data.papers with a checkbox. Each row reads
     * viewModel.selectedPapers.value, and each change builds a new collection and assigns it, so
     * the stored value is replaced rather than mutated in place.
     */
    @Composable
    fun renderPapers(data: Paper) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RectangleShape,
            elevation = 1.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // If title is nullable, toString renders a null title as the text null rather
                    // than failing.
                    Text(
                        text = data.title.toString(),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.h6
                    )

                    Text(
                        text = "SELECT ALL",
                        modifier = Modifier
                            .clickable {
                                // Combines the current selection with every paper of this group
                                // and assigns the result as a new value, so papers already chosen
                                // from other groups stay selected.
                                viewModel.selectedPapers.value = viewModel.getSelectedPapers() + data.papers
                            },
                        style = MaterialTheme.typography.caption.copy(
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

                // Rows follow the order of data.papers; an empty list leaves only the header.
                for (paper in data.papers) {
                    // Keyed so each row recomposes when the selection changes
                    key(paper, viewModel.selectedPapers.value) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                Text(
                                    text = paper.title,
                                    modifier = Modifier.weight(1f)
                                )
                            }

                            // Toggles membership: a paper already selected is removed, otherwise
                            // it is added, e.g. with selection {A}, tapping B gives {A, B} and
                            // tapping A then gives {B}.
                            Checkbox(
                                checked = viewModel.selectedPapers.value.contains(paper),
                                onCheckedChange = {
                                    viewModel.selectedPapers.value = viewModel.getSelectedPapers().let { if (paper in it) it - paper else it + paper }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate rather than onCreateView, so it runs once per fragment
        // instance instead of every time the view is rebuilt, such as on return from the back
        // stack.
        viewModel.getPapers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, tying it
            // to the view's lifetime rather than to window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PapersScreenContent2(this@PapersFragment)()
            }
        }
    }
}
