package com.tellefen.android.pastyearquestion

import quiz.request.BatchQuestionsRequest
import quiz.request.CheckAnswerRequest
import quiz.request.Report
import quiz.request.TimeResetLambda

class EGPastQuestion {

    suspend fun checkAnswer(input: CheckAnswerRequest) =
        safeHttpCallData { instance.api.checkAnswer(input) }

    suspend fun checkUserLimit() =
        safeHttpCallData { instance.api.getUserLimit() }

    suspend fun getBatchQuestions(batch: List<String>) =
        safeHttpCallResults { instance.api.getQuestionBatch(BatchQuestionsRequest(batch)) }

    suspend fun getMetaQuestions(id: String) =
        safeHttpCallResults { instance.api.getQuestionMeta(id) }

    suspend fun loadPYQStatistics(ids: List<String>) =
        safeHttpCallData { instance.api.getPyqStatistics(ids) }

    suspend fun report(report: Report) =
        safeHttpCallNoResponse { instance.api.postReport(report) }

    /**
     * JvmStatic on these members lets Java callers reach them as static methods on Quiz instead of
     * going through INSTANCE.
     */
    object Quiz{
        /**
         * Live and upcoming lists come from the same api call and differ only in the status
         * string, so both must pass the same filter arguments in the same order.
         */
        @JvmStatic
        suspend fun getLiveQuizzes(type: String, country: String, examGroup: String, exam: String) =
            safeHttpCallResults { instance.api.getQuizzesByStatus(type, "live",country,examGroup, exam) }

        @JvmStatic
        suspend fun getUpcomingQuizzes(type: String, country: String, examGroup: String, exam: String) =
            safeHttpCallResults { instance.api.getQuizzesByStatus(type, "upcoming",country,examGroup, exam) }

        @JvmStatic
        suspend fun getQuizById(id: String) =
            safeHttpCallData { instance.api.getQuiz(id) }

        @JvmStatic
        suspend fun getResultById(id: String) =
            safeHttpCallData { instance.api.getQuizById(id) }

        @JvmStatic
        suspend fun submitQuiz(body: TimeResetLambda) =
            safeHttpCallNoResponse { instance.api.submitQuiz(body) }
    }


}
