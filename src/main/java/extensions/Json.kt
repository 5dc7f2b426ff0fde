package extensions

import app.core.AppConfig

/**
 * The value as JSON, written with the app's Gson.
 */
fun Any?.toJson(): String = AppConfig.gson.toJson(this)
