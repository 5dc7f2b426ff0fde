package quiz.request

import android.os.Build
import ke.b_2

/**
 * Public with var fields, unlike the other requests; device is filled from the running device
 * unless one is passed.
 */
data class Report(
    @b_2("type")
    private var type: String,

    @b_2("details")
    private var details: String,

    @b_2("country")
    private var country: String,

    @b_2("group")
    private var group: String,

    @b_2("exam")
    private var exam: String,

    @b_2("question_id")
    private var questionId: String,

    @b_2("appPackage")
    private var appPackage: String,

    @b_2("device")
    private var device: Device = Device()
) {
    data class Device(
        @b_2("model")
        private var model: String,

        @b_2("brand")
        private var brand: String,

        @b_2("manufacturer")
        private var manufacturer: String,

        @b_2("board")
        private var board: String?,

        @b_2("sdk")
        private var sdk: Int,

        @b_2("os")
        private var os: String
    ) {
        /**
         * Values are read from android.os.Build when the object is created, so each report
         * describes the device it was built on.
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
