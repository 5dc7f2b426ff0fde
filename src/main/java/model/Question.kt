package model

/**
 * A chapter practice question. Its answer is checked on the device against the correct options
 * (or the answer) the question came with; no server is asked.
 */
class Question : app.testanalysis.Question() {
    override suspend fun checkAnswer(): app.testanalysis.Question.CheckAnswerResult {
        val lang = getQuestionForLanguage("en")
        val isRight = if (hasOptions) {
            val selected = userState.selectedIndex.mapNotNull { lang.options?.getOrNull(it)?.identifier }.toSet()
            selected.isNotEmpty() && selected == lang.correctOptions.toSet()
        } else {
            val normalize = { text: String? -> text?.replace(" ", "")?.uppercase() ?: "" }
            normalize(userState.input).isNotEmpty() && normalize(userState.input) == normalize(lang.answer)
        }
        return app.testanalysis.Question.CheckAnswerResult(
            isRight = isRight,
            marks = if (isRight) effectiveMarks else 0.0,
            negativeMarks = if (isRight) 0.0 else effectiveNegMarks,
        )
    }
}
