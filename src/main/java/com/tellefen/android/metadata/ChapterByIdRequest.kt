package com.tellefen.android.metadata

/**
 * Метод возвращеет данные главы
 *
 * @param id Уникальный идентификатор главы
 */
class ChapterByIdRequest(
        private val id: String
) {
    /**
     * Not an operator, so call invoke() explicitly from inside a coroutine.
     */
    suspend fun invoke() = EGMetadata.api.getChapterMeta(
            id
    )
}
