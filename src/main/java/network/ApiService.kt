package network

import app.core.AppConfig

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the Retrofit interface of one backend. It is created on first use, with the app's shared
 * HTTP client and Gson.
 */
open class ApiService<T>(private val service: Class<T>, private val baseUrl: String) {

    val api: T by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(AppConfig.getHttpClient())
            .addConverterFactory(GsonConverterFactory.create(AppConfig.gson))
            .build()
            .create(service)
    }

    fun api(): T = api
}
