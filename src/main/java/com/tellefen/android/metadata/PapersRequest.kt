package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для списка paper
 *
 * @param country Слаг страны
 * @param examGroup Слаг группы экзамена
 * @param exam Слаг экзамена
 */
class PapersRequest(
        private val country: String,
        private val examGroup: String,
        private val exam: String,
        private val from: String
) {
    /**
     * All four are strings passed by position, so a swapped order still compiles.
     */
    suspend fun invoke() = EGMetadata.api.getPapers(
            country, examGroup, exam, from
    )
}
