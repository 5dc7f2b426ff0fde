/*
 * Describes the running device using defaults read from Build and app resources when the object is
 * created. A no-argument Device() therefore fills in name, platform, os and type.
 */
package account.request

import android.os.Build
import app.core.AppConfig
import com.neetcare.neetquestion.R
import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("name")
    val name: String = Build.MANUFACTURER + " - " + Build.PRODUCT,
    @SerializedName("platform")
    val platform: String = "android",
    @SerializedName("os")
    val os: Os = Os(),
    @SerializedName("type")
    val type: String =
        when (AppConfig.getContext().resources.getBoolean(R.bool.isTablet)) {
            /**
             * The type comes from the isTablet boolean resource, read through AppConfig's context.
             */
            true -> "tablet"
            else -> "mobile"
        }
) {
    // If RELEASE is null, version falls back to CODENAME, and then to an empty string.
    data class Os(
        @SerializedName("name")
        val name: String = "Android",
        @SerializedName("version")
        val version: String = Build.VERSION.RELEASE ?: Build.VERSION.CODENAME ?: ""
    )
}
