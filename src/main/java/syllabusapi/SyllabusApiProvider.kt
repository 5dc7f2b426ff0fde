/*
 * Declares the syllabus endpoints in SyllabusApi: a list of syllabi for a country, exam group and
 * exam, and one syllabus by id. The inherited api is handed out through service().
 */
package syllabusapi

import network.ApiResponse
import network.ApiService
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import syllabusmodel.Syllabus
import syllabusmodel.SyllabusItem

/**
 * The syllabus backend.
 */
object SyllabusApiProvider : ApiService<SyllabusApiProvider.SyllabusApi>(SyllabusApi::class.java, "https://syllabus.api.example/v1/") {

    fun service(): SyllabusApi = api

    interface SyllabusApi {
        @GET("syllabus")
        suspend fun getAllSyllabus(
            @Query("country") country: String,
            @Query("examGroup") examGroup: String,
            @Query("exam") exam: String,
        ): ApiResponse<List<SyllabusItem>>

        /**
         * Retrofit fills {id} from the argument; the answer carries the whole Syllabus with its
         * groups and chapters.
         */
        @GET("syllabus/{id}")
        suspend fun getSyllabus(@Path("id") id: String): ApiResponse<Syllabus>
    }
}
