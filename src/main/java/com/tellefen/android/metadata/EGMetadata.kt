package com.tellefen.android.metadata

import net.ApiError

object EGMetadata {

    class ExamErrorType : ne.a_2<ApiError>()

    /**
     * Keeps the lookup arguments until the request is called, so each call repeats the same
     * getExam lookup.
     */
    class ExamRequest(
        private val id: String,
        private val country: String,
        private val examGroup: String
    ) {
        /**
         * Suspends, so it can only be called from a coroutine or another suspend function.
         */
        suspend operator fun invoke() = api.getExam(
            id = id,
            country = country,
            examGroup = examGroup
        )
    }

    class ExamGroupsErrorType : ne.a_2<ApiError>()

    class ExamGroupsRequest(
        private val country: String,
        private val from: String
    ) {
        suspend operator fun invoke() = api.getExamGroups(
            country = country,
            from = from
        )
    }

    class ExamsErrorType : ne.a_2<ApiError>()

    /**
     * Same pattern as ExamRequest, with one value per exams filter.
     */
    class ExamsRequest(
        private val country: String,
        private val examGroup: String,
        private val from: String
    ) {
        suspend operator fun invoke() = api.getExams(
            country = country,
            examGroup = examGroup,
            from = from
        )
    }

}
