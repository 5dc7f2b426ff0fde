package network

import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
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

    /**
     * Runs one call of this backend on Dispatchers.IO: an answer whose code is not 0, an HTTP error
     * (with the server's error when its body holds one) and a failed connection are thrown as
     * ServiceException.
     */
    suspend fun <R : ApiResponse<*>> call(request: suspend T.() -> R): R {
        val response = try {
            withContext(Dispatchers.IO) { api.request() }
        } catch (e: HttpException) {
            throw runCatching {
                AppConfig.gson.fromJson(e.response()?.errorBody()?.string(), ApiError::class.java).toServiceException()
            }.getOrElse { ServiceException.unknownError() }
        } catch (e: ServiceException) {
            throw e
        } catch (e: Exception) {
            throw ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(e)
            }
        }
        if (response.code != 0) throw response.toServiceException()
        return response
    }
}
