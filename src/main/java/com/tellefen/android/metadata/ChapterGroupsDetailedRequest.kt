package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для списка chapter_group
 *
 * @param country Слаг страны
 * @param examGroup Слаг группы экзамена
 * @param exam Слаг экзамена
 * @param subject Слаг предмета
 */
class ChapterGroupsDetailedRequest(
        private val country: String,
        private val examGroup: String,
        private val exam: String,
        private val subject: String,
        private val from: String
) {
    /**
     * Five string arguments pass by position in declaration order; swapping a pair still compiles
     * but sends wrong values.
     */
    suspend fun invoke() = EGMetadata.api.getChapterGroups(
            country, examGroup, exam, subject, from
    )
}
