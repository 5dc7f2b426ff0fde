package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для списка chapter
 *
 * @param country Слаг страны
 * @param examGroup Слаг группы экзамена
 * @param exam Слаг экзамена
 * @param subject Слаг предмета
 * @param chapterGroup Слаг group главы
 */
class ChaptersDetailedRequest(
        private val country: String,
        private val examGroup: String,
        private val exam: String,
        private val subject: String,
        private val chapterGroup: String,
        private val from: String
) {
    /**
     * Six strings pass by position; chapterGroup sits between subject and from, and a misplaced
     * one still compiles.
     */
    suspend fun invoke() = EGMetadata.api.getChapters(
            country, examGroup, exam, subject, chapterGroup, from
    )
}
