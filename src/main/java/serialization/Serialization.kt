package serialization

import app.core.AppConfig

/**
 * The value as JSON, written with the app's Gson, so AppConfig.gson reads it back.
 */
fun serialize(value: Any?): String = AppConfig.gson.toJson(value)
