package sessions

import com.google.gson.reflect.TypeToken
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession

/**
 * The type of the last practice session kept as JSON in the preferences.
 */
class PracticeSessionTypeToken : TypeToken<PastYearQuestionPracticeSession>()
