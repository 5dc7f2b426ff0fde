package app.core

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

/**
 * Typed reads of parcelables from a Bundle (API 33's getParcelable with a class).
 */
object BundleUtils {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getGroup(args: Bundle): PastYearQuestionBookmarkGroup? =
        args.getParcelable("group", PastYearQuestionBookmarkGroup::class.java)
}
