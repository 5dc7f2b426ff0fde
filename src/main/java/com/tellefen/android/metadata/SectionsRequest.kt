package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для списка section
 *
 * @param country Слаг страны
 * @param examGroup Слаг группы экзамена
 * @param exam Слаг экзамена
 * @param subject Слаг предмета
 * @param chapter Слаг главы
 * @param paperId Слаг paper
 */
class SectionsRequest(
        private val country: String,
        private val examGroup: String,
        private val exam: String,
        private val subject: String,
        private val chapter: String,
        private val paperId: String,
        private val from: String
) {
    /**
     * Seven strings go by position, matching the constructor order; since all share one type, a
     * misordered call still compiles.
     */
    suspend fun invoke() = EGMetadata.api.getSections(
            country, examGroup, exam, subject, chapter, paperId, from
    )
}
