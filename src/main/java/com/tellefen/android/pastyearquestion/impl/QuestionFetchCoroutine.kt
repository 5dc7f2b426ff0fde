/*
 * Builds a question search request from the held chapter, paper and question-type lists plus the
 * grouping key and page parameters, then sends it through the API from EGPastQuestion.instance.
 * The lists are only read when the block is invoked, so their contents at that moment decide the
 * filters.
 */
package com.tellefen.android.pastyearquestion.impl

import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.models.Chapter
import com.tellefen.android.pastyearquestion.models.Paper
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount
import quiz.request.QuestionSearchRequest
import quiz.request.SubjectPersonalizedTestPapersRequest
import quiz.request.SubjectPersonalizedTestQuestionTypesRequest

/**
 * Suspend block that fetches questions for a page with chapter, paper, and question-type filters.
 */
class QuestionFetchCoroutine(
    private val page: QuestionSearchRequest.PageParams,
    private val groupBy: String,
    private val list: MutableList<Chapter.Chapter>,
    private val papers: MutableList<Paper.Chapter>,
    private val types: MutableList<QuestionTypeCount>,
) {
    /**
     * Returns whatever fetchQuestions returns; an empty list sends an empty filter.
     */
    suspend operator fun invoke() = EGPastQuestion.instance.getApi().fetchQuestions(
        QuestionSearchRequest(
            list.map {
                // Arguments are positional, so their order must match the request constructor.
                SubjectPersonalizedTestPapersRequest.Chapter(
                    it.country,
                    it.examGroup,
                    it.exam,
                    it.subject,
                    it.chapter,
                )
            },
            papers.map {
                // Papers are identified by paperId and carry no subject, unlike chapters.
                SubjectPersonalizedTestQuestionTypesRequest.Paper(
                    it.country,
                    it.examGroup,
                    it.exam,
                    it.paperId,
                )
            },
            types.map { it.type },
            groupBy,
            page,
        ),
    )
}
