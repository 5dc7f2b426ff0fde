/*
 * Builds a report about a question, tagged with country, group, exam and app package. It also
 * carries a snapshot of the device. If no device is passed, the default Device() reads
 * android.os.Build when the Report is constructed.
 */
package quiz.request

import android.os.Build
import com.google.gson.annotations.SerializedName

data class Report(
    @SerializedName("type")
    private var type: String,

    @SerializedName("details")
    private var details: String,

    @SerializedName("country")
    private var country: String,

    @SerializedName("group")
    private var group: String,

    @SerializedName("exam")
    private var exam: String,

    @SerializedName("question_id")
    private var questionId: String,

    @SerializedName("appPackage")
    private var appPackage: String,

    @SerializedName("device")
    private var device: Device = Device()
) {
    data class Device(
        @SerializedName("model")
        private var model: String,

        @SerializedName("brand")
        private var brand: String,

        @SerializedName("manufacturer")
        private var manufacturer: String,

        @SerializedName("board")
        private var board: String?,

        @SerializedName("sdk")
        private var sdk: Int,

        @SerializedName("os")
        private var os: String
    ) {
        /**
         * Reads each field from Build and Build.VERSION at call time, so sdk holds the running
         * device's API level.
         */
        constructor() : this(
            model = Build.MODEL,
            brand = Build.BRAND,
            manufacturer = Build.MANUFACTURER,
            board = Build.BOARD,
            sdk = Build.VERSION.SDK_INT,
            os = Build.VERSION.RELEASE
        )
    }
}
