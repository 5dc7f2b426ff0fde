package account.request

import android.os.Build
import app.core.AppConfig
import com.neetcare.neetquestion.R
import ke.b_2

data class Device(
    @b_2("name")
    val name: String = Build.MANUFACTURER + " - " + Build.PRODUCT,
    @b_2("platform")
    val platform: String = "android",
    @b_2("os")
    val os: Os = Os(),
    @b_2("type")
    val type: String =
        when (AppConfig.getContext().resources.getBoolean(R.bool.isTablet)) {
            /**
             * This default reads a resource through AppConfig's context, so that context must be
             * available before a Device is built.
             */
            true -> "tablet"
            else -> "mobile"
        }
) {
    data class Os(
        @b_2("name")
        val name: String = "Android",
        @b_2("version")
        val version: String = Build.VERSION.RELEASE ?: Build.VERSION.CODENAME ?: ""
    )
}
