package com.tellefen.android.metadata

/**
 * Метод возвращеет данные для заданного subject
 *
 * @param id Уникальный идентификатор
 */
class SubjectsByGroupRequest(
        private val id: String,
        private val from: String
) {
    /**
     * id goes before from; both are strings, so the order goes unchecked.
     */
    suspend fun invoke() = EGMetadata.api.getSubject(
            id, from
    )
}
