/*
 * Attaches a suppressed throwable to another. The base class path is used only when the reflected
 * SDK level is known and below 19; otherwise Throwable.addSuppressed is used.
 */
package exceptions

import platform.ThrowableSuppressorBase

/**
 * Retrieves SDK_INT via reflection from android.os.Build$VERSION (Java inner class).
 */
open class ThrowableSuppressor : ThrowableSuppressorBase() {

    /**
     * Read once, on first use. A missing class or field, or a non-positive value, yields null.
     */
    private object SdkIntHolder {
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    override fun addSuppressed(receiver: Throwable, addition: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt

        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(receiver, addition)
        } else {
            receiver.addSuppressed(addition)
        }
    }
}
