/*
 * Specialises the shared chapters list for past-year questions: it adds the toolbar actions and
 * draws each chapter as a card. The toolbar has search, sort and a menu that picks how statistics
 * appear. Each card loads its chapter's statistics on its own and has a menu, a row that opens the
 * chapter's topics and a practice button. The display choice lives in one preference-backed value
 * observed by both the toolbar menu and every card, so changing it redraws all the cards.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import app.exam.Chapter
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ServiceException
import com.tellefen.android.design.extensions.compose.StringPreference
import com.tellefen.android.pastyearquestion.ui.dialogs.AccuracyPercentText
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.metadata.ui.common.ChaptersFragment as BaseChaptersFragment
import statistics.ChapterStatistics

/**
 * Past-year questions variant of the shared chapters list: each chapter offers practice and its
 * topics, and a menu with reminders and statistics.
 */
class ChaptersFragment : BaseChaptersFragment() {

    override val from: String
        get() = "pq"

    override val screenName: String
        get() = "pyq-chapters-page"

    /**
     * Lets code outside a composable, such as the reminder click, close a card's dropdown by
     * writing its state.
     */
    object ChapterCardContent {
        fun setFlag(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }

    /** How the cards show their statistics: "default", "correct_wrong" or "none", as the toolbar's menu saves it. */
    val statisticsType by lazy { StringPreference(PreferenceManager.getDefaultSharedPreferences(requireContext()), "default") }

    @Composable
    override fun RowScope.ToolbarActions() {
        // The menu starts closed, and its open state survives recomposition only while this
        // toolbar stays in composition.
        val showMenu = remember { mutableStateOf(false) }
        // Observing the preference makes the menu recompose whenever the type changes; the value
        // may be null before the preference delivers one.
        val type by statisticsType.observeAsState()
        // Search is opened only by setting the shared view model's flag, not by navigating.
        IconButton(onClick = { viewModel.searchActive.value = true }) {
            Icon(Icons.Default.Search, contentDescription = "Search")
        }
        // Through the child fragment manager: the dialog shares this fragment's view model.
        IconButton(onClick = { SortDialog().show(childFragmentManager, "sort") }) {
            Icon(painterResource(R.drawable.test_ic_baseline_sort_24), contentDescription = "Sort")
        }
        // The Box makes the dropdown open anchored at the more button.
        Box {
            IconButton(onClick = ShowDropDownTrueAction(showMenu)) {
                Icon(Icons.Default.MoreVert, contentDescription = "More", tint = LocalContentColor.current.copy(alpha = 0.8f))
            }
            DropdownMenu(expanded = showMenu.value, onDismissRequest = HideDropDownAction(showMenu)) {
                // Falls back to "default" so the entries get a non-null type even before the
                // preference has a value.
                val pref = type ?: "default"
                // Each entry runs its action and then closes the menu by clearing showMenu; all
                // three entries' contents get the same current type.
                DropdownMenuItem(onClick = { ResetChapterStatsTypeAction(this@ChaptersFragment)(); showMenu.value = false }) { DefaultPrefItemContent(pref)(this) }
                DropdownMenuItem(onClick = { SaveStatsTypeAction(this@ChaptersFragment)(); showMenu.value = false }) { CorrectWrongMenuItem(pref) }
                DropdownMenuItem(onClick = { ResetChapterStatisticsAction(this@ChaptersFragment)(); showMenu.value = false }) { DropdownNoneItem(pref)(this) }
            }
        }
    }

    /**
     * Opens the topics of the chapter with the given key.
     */
    fun openChapter(id: String) {
        // Searches the chapters of every selected group; an unknown id or an empty selection
        // returns without navigating.
        val chapter = viewModel.selection.value.flatMap { it.chapters }.firstOrNull { it.id == id } ?: return
        NavigateToChapterTopics(findNavController(), chapter)()
    }

    @Composable
    override fun ChapterItem(
        modifier: Modifier,
        chapter: Chapter,
        isDarkTheme: Boolean,
        fm: FragmentManager,
        navController: NavController
    ) {
        // Remembered per card, so each chapter's menu opens on its own.
        val showDropDown = remember { mutableStateOf(false) }
        // The chapter's practice performance, from the sessions the server holds.
        val stats by produceState<ChapterStatistics?>(null, chapter.metaId) {
            // The load is keyed on metaId, so it reruns when the chapter changes. Until it
            // finishes, stats stay null and no figures show. A ServiceException also leaves null,
            // so a failed load hides the figures instead of showing an error.
            value = try {
                // Asks for one chapter's statistics and takes that chapter's entry; a null map or
                // a missing key also gives null.
                EGPastQuestion.loadPYQStatistics(listOf(chapter.metaId))?.get(chapter.metaId)
            } catch (e: ServiceException) {
                null
            }
        }
        Card(modifier = modifier.fillMaxWidth(), elevation = 1.dp) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The title takes the row's spare width through weight 1, which keeps the menu
                // button at the end.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = chapter.title,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.subtitle1
                    )
                    Box {
                        IconButton(onClick = ShowDropDownTrueAction(showDropDown)) {
                            Icon(Icons.Default.MoreVert, contentDescription = "More")
                        }
                        // The entries are built on each composition by ChapterDropdownContent from
                        // the current stats, which may still be null.
                        DropdownMenu(
                            expanded = showDropDown.value,
                            onDismissRequest = HideDropDownAction(showDropDown),
                            content = { ChapterDropdownContent(stats, this@ChaptersFragment, chapter, showDropDown).invoke(this) }
                        )
                    }
                }
                // The chapter's practice figures, in the statistics type of the toolbar's menu.
                val type by statisticsType.observeAsState()
                // Nothing is drawn until the stats load. After that, "none" draws nothing,
                // "correct_wrong" shows both counts, and any other value, including null and
                // "default", shows accuracy.
                stats?.let {
                    when (type) {
                        "none" -> Unit
                        "correct_wrong" -> Text("${stringResource(R.string.test_correct)}: ${it.correctCount} | ${stringResource(R.string.test_wrong)}: ${it.wrongCount}")
                        else -> Row {
                            // Accuracy counts only attempted questions; e.g. 30 correct and 10
                            // wrong give 30 * 100.0 / 40 = 75.0. With none attempted, 0.0 is shown
                            // instead of dividing by zero.
                            val attempted = it.correctCount + it.wrongCount
                            Text(stringResource(R.string.test_accuracy) + ": ")
                            AccuracyPercentText(if (attempted > 0) it.correctCount * 100.0 / attempted else 0.0)
                        }
                    }
                }
                // The whole row is clickable and goes through openChapter, which looks the chapter
                // up again by its id.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { openChapter(chapter.id) },
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text("Topic wise Questions", Modifier.weight(1f))
                        Text("\u27a4")
                    }
                )
                // Practice navigates with the NavController the base class passes in, not this
                // fragment's own lookup.
                Button(
                    onClick = ChapterPracticeNavigation(navController, chapter),
                    modifier = Modifier.fillMaxWidth(),
                    shape = CircleShape,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = colorResource(id = R.color.md_deep_orange_500)
                    ),
                    content = ButtonComposables.practiceButtonLambda
                )
            }
        }
    }
}
