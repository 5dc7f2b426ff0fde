/*
 * Fetches the data behind personalised test setup as a chain: chapters, then papers for the chosen
 * chapters, then question types for the chosen chapters and papers, then questions built from all
 * three. Each fetch posts loading and then success or error to its own LiveData. The user's picks
 * are held as sets in Compose mutable state, and each later request reads the earlier picks. So
 * callers should fetch and select in that order.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.models.Chapter
import com.tellefen.android.pastyearquestion.models.Paper
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import quiz.request.QuestionSearchRequest

class ChapterViewModel : ViewModel() {

    val isLoading = MutableStateFlow(false)

    /**
     * Every state starts idle. viewModelScope runs on the main dispatcher, so the coroutines below
     * may assign value directly.
     */
    val chaptersState = MutableLiveData<UiState<List<Chapter>, ServiceException>>(UiState.idle())
    val papersState = MutableLiveData<UiState<List<Paper>, ServiceException>>(UiState.idle())
    val questionTypesState = MutableLiveData<UiState<List<QuestionTypeCount>, ServiceException>>(UiState.idle())

    val questionsState = MutableLiveData<UiState<List<PastYearQuestionGroup>, ServiceException>>(UiState.idle())

    var lastFetchTime : Long = 0L
    var lastUpdateTime : Long = 0L


    // Backing property for selectedChapters
    @JvmField
    val selectedChapters = mutableStateOf(emptySet<Chapter.Item>())

    fun getChapters(country: String, examGroup: String, exam: String, subject: String) {
        // Once chapters are chosen, the fetch is skipped, which keeps the current list and the
        // user's picks.
        if (getSelectedChapters().isNotEmpty())
            return
        selectedChapters.value = emptySet()
        viewModelScope.launch {
            chaptersState.value = UiState.loading()
            try {
                // Only ServiceException becomes an error state. Any other exception propagates to
                // viewModelScope.
                val data =  EGPastQuestion.implementation.getChapters(country, examGroup, exam, subject)
                chaptersState.value = UiState.success(data)
            } catch (ex: ServiceException) {
                chaptersState.value = UiState.error(ex)
            }
        }
    }

    fun getPapers() {

        if (getSelectedPapers().isNotEmpty())
            return
        selectedPapers.value = emptySet()
        viewModelScope.launch {
            papersState.value = UiState.loading()
            try {
                // With no chapters chosen, an empty list is sent.
                val data = EGPastQuestion.implementation.getPapers(selectedChapters.value.toList())
                papersState.value = UiState.success(data)
            } catch (ex: ServiceException) {
                papersState.value = UiState.error(ex)
            }
        }
    }

    val isStrictMode = mutableStateOf(false)

    /**
     * The work runs in GetQuestionsCoroutine, which receives this ViewModel together with the
     * grouping and page.
     */
    fun getQuestions(groupBy: String, page: QuestionSearchRequest.PageParams) {
        viewModelScope.launch(block = GetQuestionsCoroutine(this@ChapterViewModel, groupBy, page))
    }

    /**
     * Clearing papers first is what lets getPapers pass its guard and fetch again for the current
     * chapters.
     */
    fun resetSelection() {
        selectedPapers.value = emptySet()
        getPapers()
    }

    fun getQuestionTypes() {

        if (getSelectedQuestionTypes().isNotEmpty())
            return
        selectedQuestionTypes.value = emptySet()
        viewModelScope.launch {
            questionTypesState.value = UiState.loading()
            try {
                // These locals shadow the properties. They snapshot the selections at the moment
                // the coroutine runs.
                val selectedChapters = getSelectedChapters().toList()
                val selectedPapers = getSelectedPapers().toList()
                val data = EGPastQuestion.implementation.getQuestionTypes(selectedChapters, selectedPapers)
                questionTypesState.value = UiState.success(data)
            } catch (ex: ServiceException) {
                questionTypesState.value = UiState.error(ex)
            }
        }
    }

    fun getSelectedChapters(): Set<Chapter.Item> {
        return selectedChapters.value
    }
    @JvmField
    val selectedPapers = mutableStateOf(emptySet<Paper.Item>())

    fun getSelectedPapers(): Set<Paper.Item> {
        return selectedPapers.value
    }

    @JvmField
    val selectedQuestionTypes = mutableStateOf(emptySet<QuestionTypeCount>())

    fun getSelectedQuestionTypes(): Set<QuestionTypeCount> {
        return selectedQuestionTypes.value
    }

    /**
     * Same set as getSelectedQuestionTypes().
     */
    fun selectedItems(): Set<QuestionTypeCount> = getSelectedQuestionTypes()


    /**
     * Nothing is caught here, so the caller must handle ServiceException. The query, the page and
     * all three current selections go into one request.
     */
    @Throws(ServiceException::class)
    suspend fun fetchQuestions(query: String, params: QuestionSearchRequest.PageParams): List<PastYearQuestionGroup> {
        return EGPastQuestion.implementation.createPersonalizedTest(params, query,getSelectedChapters().toList(), getSelectedPapers().toList(), getSelectedQuestionTypes().toList())
    }
}
