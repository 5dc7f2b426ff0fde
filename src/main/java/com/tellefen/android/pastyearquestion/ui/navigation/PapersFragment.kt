/*
 * Shows the past-question papers for one exam under year headings, and opens a paper's question
 * screen when its card is tapped. The exam comes from the fragment arguments, or from
 * UserPreferences when an argument is missing, and onResume asks the nested ViewModel to load. The
 * ViewModel fetches the server time and the papers, groups the papers by year and publishes the
 * result as a UiState through LiveData. The Compose content observes that LiveData and shows a
 * spinner, the year-sorted card list, an empty message, or an error with a retry button. When a
 * paper id was passed in, the first Success state that contains that paper opens it once, and then
 * the id is forgotten.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coil.compose.rememberAsyncImagePainter
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.R
import com.google.accompanist.themeadapter.material.MdcTheme
import app.exam.Paper
import app.prefs.UserPreferences
import com.tellefen.app.common.HomeActivity
import androidx.compose.ui.draw.shadow
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isIdle
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PapersFragment : Fragment() {

    /**
     * Bundle keys for this fragment's arguments. ARG_PAPER_ID is read in onCreate and removed
     * again after the paper it names has been opened.
     */
    companion object {
        private const val ARG_COUNTRY = "country"
        private const val ARG_EXAM_GROUP = "examGroup"
        private const val ARG_EXAM = "exam"
        private const val ARG_PAPER_ID = "paperId"
    }

    /**
     * Resolved on first access, which is the first onResume, and then fixed for this fragment
     * instance. A missing argument falls back to the value stored in UserPreferences, and the same
     * holds for examGroup and exam below.
     */
    private val country by lazy {
        arguments?.getString(ARG_COUNTRY) ?: UserPreferences.getCurrency()
    }
    private val examGroup by lazy {
        arguments?.getString(ARG_EXAM_GROUP) ?: UserPreferences.getExamGroup()
    }
    private val exam by lazy {
        arguments?.getString(ARG_EXAM) ?: UserPreferences.getExam()
    }

    /**
     * Id of a paper to open directly once papers are loaded. It is null when none was passed, or
     * after that paper has been opened.
     */
    private var paperId: String? = null

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * Starts idle, so the UI shows the spinner until the first load runs. A Success value maps
         * each year, as text, to that year's papers.
         */
        val papers = MutableLiveData<UiState<Map<String, List<Paper>>, ServiceException>>(UiState.idle())
        /**
         * Set in each load before the papers are fetched, so a Success state is only published
         * after this has a value. It is read when building the arguments for
         * PaperQuestionsFragment.
         */
        lateinit var serverTime: Date

        /**
         * The inner coroutine of the latest load, kept so the next load can cancel it.
         */
        private var loadJob: Job? = null

        /**
         * Called from onResume and from the retry button, so it runs on every resume of the
         * screen.
         */
        fun loadPapers(country: String, examGroup: String, exam: String) {
            // A call made while a load is running is ignored. The Loading state is only set once
            // the inner coroutine runs, so two calls in quick succession can both pass this check.
            // The cancel-and-join below then makes the second call replace the first.
            if (papers.value?.isLoading == true) return

            // The Main dispatcher is used because papers.value is a LiveData setValue, which must
            // be called on the main thread. The suspending calls below wait without blocking it.
            viewModelScope.launch(Dispatchers.Main) {
                // Cancel a previous load before starting a new one
                loadJob?.cancelAndJoin()
                // A child of the outer coroutine, so it is also cancelled when viewModelScope is
                // cleared.
                loadJob = launch {
                    papers.value = UiState.loading()

                    try {
                        // Fetched first, so if this throws a ServiceException the papers request
                        // is never made and the error state is shown.
                        serverTime = EGPastQuestion.getServerTime()

                        // Papers with a null or empty language list get the single language en.
                        // They are then grouped by year text in fetch order, so years 2020, 2019,
                        // 2020 give {"2020": [first, third], "2019": [second]}. If the job was
                        // cancelled during the fetch, the block returns without publishing, so a
                        // replaced load cannot overwrite the newer load's state.
                        papers.value = EGMetadata.getPapers(country, examGroup, exam, "pq")
                            .map { paper ->
                                paper.copy(languages =
                                    if (paper.languages.isNullOrEmpty()) listOf("en") else paper.languages)
                            }
                            .groupBy { paper -> paper.year.toString() }
                            .run { if (!this@launch.isActive) return@launch else UiState.success(this) }

                    } catch (e: ServiceException) {
                        // The same check applies to errors: the failure of a cancelled load is not
                        // shown.
                        if (isActive) papers.value = UiState.error(e)
                    }

                }

            }
        }
    }

    /**
     * Scoped to this fragment, so every recomposition reads the same state for as long as the
     * fragment instance lives.
     */
    private val viewModel: ViewModel by viewModels()

    /**
     * The activity hosting this screen, the app's single navigation activity. A member, so that
     * inside a new fragment's apply block it still names this screen's activity.
     */
    private fun requireMainActivity() = requireActivity() as HomeActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once here. The lazy exam fields read the arguments later, on the first resume.
        paperId = arguments?.getString(ARG_PAPER_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Keeps the composition until the fragment's view lifecycle is destroyed, instead of
        // disposing it when the view is detached from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // MdcTheme maps the Material Components XML theme onto the Compose Material theme, so
            // colours and type match the XML-styled screens.
            MdcTheme {
                PapersContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, including on return from a paper's question screen. The call is
        // skipped if a load is already running.
        viewModel.loadPapers(country, examGroup, exam)
    }

    @Composable
    private fun PapersContent() {

        // Recomposes whenever the ViewModel publishes a new UiState. The first value is the
        // LiveData's current state.
        viewModel.papers.observeAsState().value?.let { state ->

            Column(
                Modifier.padding(top = 16.dp)
            ) {
                when {
                    // Idle is treated like Loading, because onResume starts a load right after the
                    // view is created.
                    state.isIdle || state.isLoading -> {
                        Box(modifier = Modifier.fillMaxSize()) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                                color = Color(getPrimaryColor(requireContext())),
                                strokeWidth = 3.dp,
                            )
                        }
                    }
                    state.isSuccess -> {

                        // A successful load with no papers shows the not-available message instead
                        // of an empty list.
                        if (state.value!!.isEmpty()) {
                            PapersNotAvailableContent()
                        } else {
                            // Years sort newest first by numeric value. A key that isn't a number
                            // counts as 0 and goes last, so the order is 2021, then 2019, then any
                            // non-numeric key.
                            state.value!!
                                .entries
                                .sortedByDescending { (year, _) ->
                                    year.toIntOrNull() ?: 0
                                }
                                .forEach { (year, questions) ->

                                HeadingItemContent(
                                    heading = year,
                                    modifier = Modifier.padding(bottom = 16.dp)
                                )

                                // Within a year, cards are ordered by paper id. The flag model
                                // takes the paper's country, drops its last three characters and
                                // lowercases the rest, so a five-character value leaves two
                                // letters.
                                questions.sortedBy { q -> q.id }.forEach { paper ->

                                    val flagImageLoader = rememberAsyncImagePainter(
                                        model = Flags.getFlagResId(
                                            paper.country.dropLast(3).lowercase())
                                    )

                                    // Tapping a card opens PaperQuestionsFragment with the paper
                                    // and the server time from the same load. Every card is shown
                                    // as not favourite.
                                    ListCardItem(
                                        icon = {
                                            Icon(
                                                painter = flagImageLoader,
                                                contentDescription = null,
                                                tint = Color.Unspecified,
                                                modifier = Modifier
                                                    .size(36.dp)
                                                    .shadow(
                                                        ambientColor = Color.Black,
                                                        elevation = 0.5.dp,
                                                        shape = CircleShape,
                                                        clip = true
                                                    )
                                            )
                                        },
                                        heading = "${paper.exam} - ${paper.year}",
                                        subHeading = paper.title.uppercaseFirstLetter(),
                                        onCardClicked = {
                                            PaperQuestionsFragment().apply {
                                                // The paper goes in as a Parcelable and the server
                                                // time as a Serializable Date, under the two keys
                                                // that PaperQuestionsFragment defines.
                                                arguments = Bundle().apply {
                                                    putParcelable(
                                                        PaperQuestionsFragment.ARG_PAPER,
                                                        paper)
                                                    putSerializable(
                                                        PaperQuestionsFragment.ARG_SERVER_TIME,
                                                        viewModel.serverTime)
                                                }
                                            }.apply { requireMainActivity().navigateToFragment(this) }
                                        },
                                        isFavourite = false
                                    )

                                }

                            }
                        }

                        // The search covers papers from every year. If no loaded paper has this
                        // id, nothing opens and the id is kept, so a later Success state that
                        // contains it will still open it.
                        paperId?.let { pId ->
                            state.value!!.entries.flatMap { (_, papers) -> papers }
                                .find { paper -> paper.id == pId }?.let { paper ->

                                    PaperQuestionsFragment().apply {
                                        // These are the same arguments that a card tap builds.
                                        arguments = Bundle().apply {
                                            putParcelable(
                                                PaperQuestionsFragment.ARG_PAPER,
                                                paper)
                                            putSerializable(
                                                PaperQuestionsFragment.ARG_SERVER_TIME,
                                                viewModel.serverTime)
                                        }
                                    }.apply { requireMainActivity().navigateToFragment(this) }

                                    // Cleared so that later recompositions of the same Success
                                    // state, or a recreated screen, don't navigate to this paper again.
                                    paperId = null
                                    // The key is removed from the Bundle itself, because onCreate
                                    // reads the arguments again when the fragment is recreated.
                                    arguments?.remove(ARG_PAPER_ID)

                                }

                        }
                    }

                    // Any ServiceException from the server time or paper fetch ends up here.
                    state.isError -> {
                        SimpleMessageContent(
                            heading = stringResource(R.string.something_went_wrong),
                            iconId = R.drawable.ic_material_something_went_wrong_24
                        ) {

                            // Retry reruns the same load with the same exam values. While it runs,
                            // the state becomes Loading and the spinner replaces this message.
                            Button(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .defaultMinSize(minWidth = 120.dp, minHeight = 40.dp),
                                shape = RoundedCornerShape(4.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color(getPrimaryColor(requireContext()))),
                                onClick = { viewModel.loadPapers(country, examGroup, exam) }
                            ) {
                                Text(text = stringResource(R.string.try_again).uppercase())
                            }
                        }
                    }
                }

            }

            // Placed below the Column, outside the when, so it follows the content of every state.
            Spacer(modifier = Modifier.height(16.dp))

        }
    }

    /**
     * Shown when the fetch succeeded but returned no papers for this exam.
     */
    @Composable
    private fun PapersNotAvailableContent() {
        SimpleMessageContent(
            heading = stringResource(R.string.past_questions_not_available),
            iconId = R.drawable.ic_material_question_24
        )
    }
}
