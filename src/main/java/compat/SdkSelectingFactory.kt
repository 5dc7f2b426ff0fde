package compat

import exceptions.ThrowableSuppressor

import sdk.ModernSdkFactory
import sdk.SdkFactory

import sdk.legacy.LegacySdkFactory

/**
 * Retrieves SDK_INT via reflection from android.os.Build$VERSION (Java inner class).
 */
open class SdkSelectingFactory : ThrowableSuppressor() {

    /**
     * The reflective lookup runs once, on first access. The value is null when it fails or yields
     * a non-positive number.
     */
    private object SdkVersionHolder {
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    override fun selectFactory(): SdkFactory {
        val sdkInt = SdkVersionHolder.sdkInt

        // An unknown level takes ModernSdkFactory, the same as 34 and above.
        return if (sdkInt == null || sdkInt >= 34) {
            ModernSdkFactory()
        } else {
            LegacySdkFactory()
        }
    }
}
