package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для заданного chapter
 *
 * @param id Уникальный идентификатор
 */
class ChaptersRequest(
        private val id: String,
        private val from: String
) {
    /**
     * Suspending call; use request.invoke(), since request() syntax needs the operator modifier.
     */
    suspend fun invoke() = EGMetadata.api.getChapter(
            id, from
    )
}
