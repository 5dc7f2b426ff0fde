package repository

import com.tellefen.android.syllabus.impl.SyllabusImpl
import syllabusapi.SyllabusApiProvider

/**
 * The app's one syllabus service.
 */
object SyllabusRepository {
    val api = SyllabusImpl(SyllabusApiProvider)
}
