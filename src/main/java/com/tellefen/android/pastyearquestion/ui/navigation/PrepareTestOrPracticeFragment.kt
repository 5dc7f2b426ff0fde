/*
 * Prepares a past-year question test or practice attempt: the fragment reads its settings from its
 * arguments or the activity's extras and hosts a Compose screen drawn by
 * PrepareTestOrPracticeContent. Once sync work is reported finished or absent, it asks its
 * ViewModel to load questions. The ViewModel loads metadata and question groups on a background
 * dispatcher, drops fill-blank and subjective questions for tests, numbers every question, and
 * gathers chapters and languages into a first session. newAttempt needs that load to have
 * succeeded: it filters by the chosen chapter, resets timing fields, and hands the groups to
 * BookmarkHelper and the session to preferences as JSON.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.core.models.QuestionType
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.exam.Meta
import java.io.File
import app.core.AppConfig
import storage.sharedPreferences
import store.BookmarkHelper

class PrepareTestOrPracticeFragment : Fragment() {

    // data members
    private val isTest by lazy {
        // toBoolean gives true only for "true" in any letter case, so a missing key or any other
        // text means practice mode.
        getArgs().getString("isTest", "false").toBoolean()
    }
    internal val itemId by lazy {
        // "id" takes priority over "metaId"; if neither is present, the !! throws on first access.
        getArgs().getString("id") ?: getArgs().getString("metaId")!!
    }

    // view models
    internal val viewModel by viewModels<ViewModel>()

    /**
     * Assigned in onCreate, before any view exists.
     */
    internal lateinit var navController: NavController

    private fun getArgs(): Bundle {
        // Fragment arguments come before the activity's intent extras; check throws
        // IllegalStateException when both are null.
        check(arguments != null || requireActivity().intent.extras != null) {
            "Fragment couldn't find any extras data"
        }
        return arguments ?: requireActivity().intent.extras ?: Bundle(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController = findNavController()
        // Copied into the ViewModel on every onCreate, before onViewCreated can start a load that
        // reads them.
        viewModel.isTest = isTest
        viewModel.title = getArgs().getString("title")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not the
            // fragment's own.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    PrepareTestOrPracticeContent(
                        fragment = this@PrepareTestOrPracticeFragment
                    ).renderContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // load once no background work is pending
        EGPastQuestion.getSyncWorkInfos().observe(viewLifecycleOwner) {
            // An empty list means no sync work is recorded, and only the first entry's state is
            // checked. Every qualifying emission calls loadQuestions, so one arriving after a
            // finished load starts a fresh load.
            if (it.isEmpty() || it.first().state.isFinished) {
                viewModel.loadQuestions(itemId)
            }
        }
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * Set only by a successful loadQuestions; getSessionOrThrow and newAttempt throw
         * UninitializedPropertyAccessException before that.
         */
        private lateinit var session: PastYearQuestionSession
        fun getSessionOrThrow() = session
        private var loadJob: Job? = null
        lateinit var chapterList: List<String>
        lateinit var languages: List<String>
        var isTest = false
        var title: String? = null
        var selectedIndex = 0
        var isStarted = false

        var isLoading by mutableStateOf(true)
        var isBusy by mutableStateOf(false)

        /**
         * Read once on first access, with "1" as the default; later preference changes are not
         * seen through this state.
         */
        val sortOrder: MutableState<String> by lazy {
            mutableStateOf(
                PreferenceManager.getDefaultSharedPreferences(AppConfig.context)
                    .getString("pq_chapter_question_order", "1")!!
            )
        }
        val isDialogShown = mutableStateOf(false)
        val defaultChapter = mutableStateOf<String?>(null)
        val defaultLanguage = mutableStateOf<String?>(null)

        private val questionsResult =
            MutableLiveData<UiState<List<PastYearQuestionGroup>, ServiceException>>(UiState.idle())
        fun getQuestionsResult(): LiveData<UiState<List<PastYearQuestionGroup>, ServiceException>> {
            return questionsResult
        }

        val metadata = MutableStateFlow<Meta?>(null)

        fun loadQuestions(metaId: String) {
            // Ignores the call while a result is marked loading or the previous job is still
            // active, so overlapping observer emissions start only one load.
            if (questionsResult.value?.isLoading() == true || loadJob?.isActive == true) {
                return
            }
            val previous = loadJob
            // Runs on Dispatchers.Default, which is why results go out through postValue instead
            // of setValue.
            loadJob = viewModelScope.launch(Dispatchers.Default) {
                previous?.join()
                launch {
                    try {
                        val meta = EGMetadata.getMeta(metaId)
                        metadata.value = meta
                        // Empty groups are dropped before the test filter, so a group the filter
                        // empties stays in this list; newAttempt drops such groups later.
                        val questions = EGPastQuestion.getMetaQuestions(metaId).filter {
                            it.questions.isNotEmpty()
                        }.also { list ->
                            if (isTest) {
                                list.forEach { questionGroup ->
                                    questionGroup.questions = questionGroup.questions.filter {
                                        it.type != QuestionType.FILL_BLANKS && it.type != QuestionType.SUBJECTIVE
                                    }
                                }
                            }
                            // clear cached question images
                            val dir = File(AppConfig.context.noBackupFilesDir, "acmeprep-pyq-images")
                            // Bottom-up order deletes files before their directory, so each
                            // directory is already empty when deleted; failed deletes are ignored.
                            // This runs on every load, in both modes.
                            dir.walkBottomUp().forEach { it.delete() }
                        }

                        val chapters = mutableSetOf<String>()
                        val languages = mutableSetOf<String>()

                        // Added first, so with insertion-ordered sets "all" always leads
                        // chapterList, and repeated chapters collapse.
                        chapters.add("all")

                        // Positions run across all groups, so groups of 3 and 2 questions get
                        // positions 0 to 4.
                        questions.flatMap { it.questions }.forEachIndexed { index, item ->
                            item.userState.position = index

                            languages.addAll(item.getLanguages())
                            chapters.add(item.chapter)
                        }

                        chapterList = chapters.toList()
                        val languageList = languages.toList()
                        this@ViewModel.languages = languageList


                        // A passed title wins, then the meta's; with neither, the load ends in
                        // an error state.
                        val name = title ?: meta!!.title ?: throw ServiceException.unknownError()
                        // maxTime totals timeAllotted over every kept question. A null meta or an
                        // unlisted type maps to "chapterWise", and the language falls back to
                        // "en".
                        session = PastYearQuestionSession(
                            metaId = metaId,
                            title = name,
                            isTest = isTest,
                            maxTime = questions.flatMap { it.questions }.sumOf { it.timeAllotted },
                            testType = when (meta?.type) {
                                "paper" -> "paperWise"
                                "chapterTopic" -> "topicWise"
                                else -> "chapterWise"
                            },
                            languagePreference = languageList.firstOrNull() ?: "en"
                        )

                        // Always "all", because it was the first chapter added.
                        defaultChapter.value = chapters.firstOrNull()
                        defaultLanguage.value = languageList.firstOrNull() ?: "en"
                        questionsResult.postValue(UiState.success(questions))
                    } catch (ignore: ServiceException) {
                        // Only ServiceException becomes an error state; other exceptions are not
                        // posted to questionsResult.
                        questionsResult.postValue(UiState.error(ignore))
                    }
                }
            }
        }

        /**
         * Starts a new attempt from the loaded questions: the chosen chapter ("all" keeps every
         * one), chapter order when [shuffleChapter] and [chapterOrder] is "1", the chosen language
         * and layout; the session goes to the "ls" preference and the questions to the attempt's
         * store, where the test and practice screens read them.
         */
        fun newAttempt(chapterOrder: String, isLoading: Boolean, shuffleChapter: Boolean) {
            // A null chapter or "all" keeps every question.
            val chapter = defaultChapter.value
            val groups = questionsResult.value?.value.orEmpty().map { group ->
                var questions = group.questions.filter { chapter == null || chapter == "all" || it.chapter == chapter }
                // sortedBy is stable, so questions keep their loaded order within a chapter:
                // chapters B, A, B become A, B, B.
                if (shuffleChapter && chapterOrder == "1") questions = questions.sortedBy { it.chapter }
                // group.copy leaves the loaded groups as they were, so a later attempt can filter
                // them again.
                group.copy(questions = questions)
            }.filter { it.questions.isNotEmpty() }
            // For tests, maxTime is recomputed from the filtered questions, e.g. three 60-second
            // questions give 180; practice keeps the total from the load. isStrict can be true
            // only in a test with the dialog shown, and layout is 0 when isLoading is true, else
            // 1.
            session = session.copy(
                languagePreference = defaultLanguage.value ?: "en",
                layout = if (isLoading) 0 else 1,
                isStrict = isTest && isDialogShown.value,
                maxTime = if (isTest) groups.flatMap { it.questions }.sumOf { it.timeAllotted } else session.maxTime,
                timeSpent = 0,
                viewPagerPosition = 0,
                isTimesUp = false,
                lastPaused = null
            )
            BookmarkHelper.setQuestions(groups)
            // apply stores the session JSON asynchronously under "ls"; the groups were handed to
            // BookmarkHelper just before.
            sharedPreferences("pq-mng-v1").edit().putString("ls", AppConfig.gson.toJson(session)).apply()
            isStarted = true
        }
    }
}
