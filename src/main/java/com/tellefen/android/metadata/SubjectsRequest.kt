package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для списка subject
 *
 * @param country Слаг страны
 * @param examGroup Слаг группы экзамена
 * @param exam Слаг экзамена
 */
class SubjectsRequest(
        private val country: String,
        private val examGroup: String,
        private val exam: String,
        private val from: String
) {
    /**
     * Positional string arguments, so country, examGroup, exam and from must keep this exact
     * order.
     */
    suspend fun invoke() = EGMetadata.api.getSubjects(
            country, examGroup, exam, from
    )
}
