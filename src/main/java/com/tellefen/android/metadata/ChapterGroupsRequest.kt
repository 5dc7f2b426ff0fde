package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для заданной chapter_group
 *
 * @param id Уникальный идентификатор chapter_group
 */
class ChapterGroupsRequest(
        private val id: String,
        private val from: String
) {
    /**
     * Both arguments are strings, so the compiler never checks that id precedes from.
     */
    suspend fun invoke() = EGMetadata.api.getChapterGroup(
            id, from
    )
}
