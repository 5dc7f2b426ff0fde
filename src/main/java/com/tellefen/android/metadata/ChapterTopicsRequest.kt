package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для заданного chapter_topic
 *
 * @param id Уникальный идентификатор
 */
class ChapterTopicsRequest(
        private val id: String,
        private val from: String
) {
    /**
     * Must run inside a coroutine, and invoke is not an operator function.
     */
    suspend fun invoke() = EGMetadata.api.getChapterTopics(
            id, from
    )
}
