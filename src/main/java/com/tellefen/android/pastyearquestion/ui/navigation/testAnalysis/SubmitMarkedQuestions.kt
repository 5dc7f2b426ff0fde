/*
 * Synchronously groups the marked questions and stores them in the view model as a group map.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.runtime.State
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.toGroupMap
import com.tellefen.android.pastyearquestion.models.groupQuestions

internal fun SubmitMarkedQuestions(viewModel: TestAnalysisFragment.ViewModel, markedQuestions: State<List<PastYearQuestion>>){
    // The state's value is read once, so later list changes need another call.
    markedQuestions.value.groupQuestions().also { questionGroups -> viewModel.updateGroups(questionGroups.toGroupMap())  }
}
