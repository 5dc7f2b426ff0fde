package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.EGPastQuestion

private suspend fun PrepareQuizFragment.PrepareQuizViewModel.loadQuizCoroutine(id:String){
    uiStateFlow.value = UiState.FACTORY.loading()
    val quiz = try{
        EGPastQuestion.Quiz.instance.getQuizById(id)
    }catch(e:ServiceException){
        // Only ServiceException becomes an error state; the early return keeps the success update
        // from overwriting it.
        uiStateFlow.value = UiState.FACTORY.error(e)
        return
    }
    uiStateFlow.value = UiState.FACTORY.success(quiz!!)
}
