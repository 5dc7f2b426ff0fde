/*
 * Declares the notes endpoints in NotesApi and exposes them two ways: the raw interface through
 * service(), and suspend calls that pass their arguments unchanged to a NotesImpl given this
 * object.
 */
package repository

import com.tellefen.android.theory.impl.NotesImpl
import network.ApiResponse
import network.ApiService
import notes.NoteDetail
import notes.NoteItem
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The notes backend: a chapter's contents and each note.
 */
object NoteRepository : ApiService<NoteRepository.NotesApi>(NotesApi::class.java, "https://notes.api.example/v1/") {

    /**
     * Lazy, so NotesImpl is created on the first getNotes or getNote call rather than while the
     * object is initialised.
     */
    private val impl by lazy { NotesImpl(this) }

    /**
     * Hands out the api inherited from ApiService.
     */
    fun service(): NotesApi = api

    suspend fun getNotes(
        country: String,
        examGroup: String,
        exam: String,
        subject: String,
        chapterGroup: String?,
        chapter: String
    ): List<NoteItem> = impl.getNav(country, examGroup, exam, subject, chapterGroup, chapter)

    suspend fun getNote(id: String): NoteDetail? = impl.getById(id)

    interface NotesApi {
        // chapterGroup may be null; Retrofit then leaves that query parameter out of the URL.
        @GET("nav")
        suspend fun getNav(
            @Query("country") country: String,
            @Query("examGroup") examGroup: String,
            @Query("exam") exam: String,
            @Query("subject") subject: String,
            @Query("chapterGroup") chapterGroup: String?,
            @Query("chapter") chapter: String,
        ): ApiResponse<List<NoteItem>>

        // Retrofit fills {id} from the argument, URL-encoding it.
        @GET("note/{id}")
        suspend fun getById(@Path("id") id: String): ApiResponse<NoteDetail>
    }
}
