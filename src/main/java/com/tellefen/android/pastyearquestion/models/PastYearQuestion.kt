/*
 * Past-year exam question read by Gson, adding paper and exam details to Question and sending
 * answer checks through the shared EGPastQuestion instance.
 */
package com.tellefen.android.pastyearquestion.models

import app.testanalysis.Question
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.google.gson.annotations.SerializedName
import quiz.request.CheckAnswerRequest

class PastYearQuestion : Question() {
    @SerializedName("year")
    private var year: Int = 0

    @SerializedName("paperTitle")
    val paperTitle: String = ""

    @SerializedName("exam")
    val exam: String = ""

    @SerializedName("bank")
    val bank: String = ""

    /**
     * Gson fills paperId from either a paperId or a yearKey JSON key.
     */
    @SerializedName(value = "paperId", alternate = ["yearKey"])
    val paperId: String = ""

    /**
     * The request carries the question id, typed input, selected index and time spent; the !!
     * throws if checkAnswer returns null.
     */
    override suspend fun checkAnswer() =
        EGPastQuestion.instance.checkAnswer(
            CheckAnswerRequest(
                questionId,
                userState.input,
                userState.selectedIndex,
                userState.timeSpent
            )
        )!!
}
