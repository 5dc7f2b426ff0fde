/*
 * Loads a quiz by id for the prepare screen and publishes it through uiStateFlow: loading first,
 * then success or error.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.EGPastQuestion

internal suspend fun PrepareQuizFragment.PrepareQuizViewModel.loadQuiz(id:String){
    uiStateFlow.value = UiState.loading()
    val quiz = try{
        EGPastQuestion.Quiz.instance.getQuizById(id)
    }catch(e:ServiceException){
        uiStateFlow.value = UiState.error(e)
        return
    }
    // A null quiz with no exception counts as an error with the message "not-found".
    uiStateFlow.value = if (quiz != null) UiState.success(quiz) else UiState.error(ServiceException("not-found"))
}
