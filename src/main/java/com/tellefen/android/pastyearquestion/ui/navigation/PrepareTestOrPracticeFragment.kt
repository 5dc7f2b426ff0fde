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
import app.App
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.pastyearquestion.models.allQuestions
import com.tellefen.android.core.models.QuestionType
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.MetaData
import util.isInProgress
import java.io.File

class PrepareTestOrPracticeFragment : Fragment() {

    // data members
    private val isTest by lazy {
        // The flag arrives as a string; anything other than "true" (case-insensitive) counts as
        // false.
        getArgs().getString("isTest", "false").toBoolean()
    }
    private val itemId by lazy {
        // "id" takes precedence over "metaId"; throws NullPointerException when both are absent.
        getArgs().getString("id") ?: getArgs().getString("metaId")!!
    }

    // view models
    private val viewModel by viewModels<ViewModel>()

    private lateinit var navController: NavController

    private fun getArgs(): Bundle {
        // Throws IllegalStateException when neither fragment arguments nor the activity's intent
        // extras exist, so the empty Bundle fallback below is never returned.
        check(arguments != null || requireActivity().intent.extras != null) {
            "Fragment couldn't find any extras data"
        }
        return arguments ?: requireActivity().intent.extras ?: Bundle(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController = findNavController()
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
            // Disposes the composition with the fragment's view, not the fragment, so it is
            // rebuilt on each onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    PrepareTestOrPracticeContent(
                        fragment = this@PrepareTestOrPracticeFragment
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // load once no background work is pending
        EGPastQuestion.getSyncWorkInfos().observe(viewLifecycleOwner) {
            // Runs on every WorkInfo change, so it can load more than once; only the first entry's
            // state is checked.
            if (it.isEmpty() || it.first().state.isFinished) {
                viewModel.loadQuestions(itemId)
            }
        }
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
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
         * Read once on first access; defaults to "1" when the preference is unset.
         */
        val sortOrder: MutableState<String> by lazy {
            mutableStateOf(
                PreferenceManager.getDefaultSharedPreferences(App.context)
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

        val metadata = MutableStateFlow<MetaData?>(null)

        fun loadQuestions(metaId: String) {
            if (questionsResult.value?.state.isInProgress) {
                return
            }
            viewModelScope.launch(Dispatchers.Default) {
                // Waits for any earlier load so two loads never write the session and lists at the
                // same time.
                loadJob?.join()
                // Child of the outer coroutine, so it runs on Dispatchers.Default too.
                loadJob = launch {
                    try {
                        val meta = EGMetadata.getMeta(metaId)
                        metadata.value = meta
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
                            val dir = File(App.context.noBackupFilesDir, "tellefen-pyq-images")
                            // Bottom-up order deletes files before their directory, since a
                            // non-empty directory can't be deleted.
                            dir.walkBottomUp().forEach { it.delete() }
                        }

                        val chapters = mutableSetOf<String>()
                        val languages = mutableSetOf<String>()

                        // Added first so "all" stays at index 0; the insertion-ordered set keeps
                        // chapters in first-seen order after it.
                        chapters.add("all")

                        // Positions run across all groups in flattened order, e.g. two groups of 3
                        // give positions 0 to 5.
                        questions.allQuestions().forEachIndexed { index, item ->
                            item.progress.position = index

                            languages.addAll(item.topics.keys)
                            chapters.add(item.chapter)
                        }

                        chapterList = chapters.toList()
                        val languageList = languages.toList()
                        this@ViewModel.languages = languageList


                        // A passed title wins; otherwise a null meta throws NullPointerException,
                        // which the ServiceException catch does not handle.
                        val name = title ?: meta!!.title
                        session = PastYearQuestionSession(
                            metaId = metaId,
                            metaName = name,
                            isTest = isTest,
                            duration = questions.allQuestions().sumOf { it.duration },
                            type = when (meta?.type) {
                                "paper" -> "paperWise"
                                "chapterTopic" -> "topicWise"
                                else -> "chapterWise"
                            },
                            language = languageList.firstOrNull() ?: "en"
                        )

                        // Always "all", because the set is never empty.
                        defaultChapter.value = chapters.firstOrNull()
                        defaultLanguage.value = languageList.firstOrNull() ?: "en"
                        // postValue because this runs off the main thread.
                        questionsResult.postValue(UiState.success(questions))
                    } catch (ignore: ServiceException) {
                        questionsResult.postValue(UiState.error(ignore))
                    }
                }
            }
        }
    }
}
