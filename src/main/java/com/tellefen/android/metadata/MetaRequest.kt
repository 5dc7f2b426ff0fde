package com.tellefen.android.metadata

/**
 * Метод возвращеет все данные об объекте по его id
 *
 * @param id Уникальный идентификатор объекта
 */
class MetaRequest(
        private val id: String
) {
    /**
     * Suspends, and must be called by name because invoke is not an operator.
     */
    suspend fun invoke() = EGMetadata.api.getItemById(
            id
    )
}
