/*
 * Context helpers that read theme attributes, check Bluetooth state and open web or Play Store
 * pages. openCustomTab colors its toolbar with resolveThemeAttribute. openPlayStoreListing falls
 * back to openCustomTab when nothing handles the web link. Failures to launch a custom tab go to
 * AppConfig.ErrorReporter and are not thrown.
 */
package com.tellefen.android.core.extensions

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import app.core.AppConfig
import com.cashfree.pg.core.R

fun Context.resolveAttributeOr(attr: Int, default: Int): Int {
    return resolveThemeAttribute(attr) ?: default
}

/**
 * With resolveRefs set to true, references are followed to the final value, and data holds that
 * value, such as a color int; the result is null when the theme lacks the attribute.
 */
fun Context.resolveThemeAttribute(attr: Int): Int? {
    val value = TypedValue()
    val resolved = theme.resolveAttribute(attr, value, true)
    return if (resolved) value.data else null
}

/**
 * False when the Bluetooth service or its adapter is missing.
 */
val Context.isBluetoothEnabled: Boolean
    get() = (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.isEnabled ?: false

fun Context.openCustomTab(uri: Uri) {
    runCatching {
        CustomTabsIntent.Builder().apply {
            setShowTitle(true)
            // The theme color is ORed with 0xFF000000 to force full opacity, so 0x00336699 becomes
            // 0xFF336699; a missing attribute makes !! throw, and runCatching reports it.
            setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(
                        resolveThemeAttribute(R.attr.colorPrimaryVariant)!! or 0xFF000000.toInt()
                    )
                    .build()
            )
        }.build().apply {
            launchUrl(this@openCustomTab, uri)
        }
    }.onFailure {
        AppConfig.ErrorReporter.reportError(it)
    }
}

// Tries the Play Store app first, then the web listing, then a custom tab.
fun Context.openPlayStoreListing(
    pkg: String = packageName,
    block: (Context) -> Unit = {},
) {
    // block runs first, even when every launch attempt then fails.
    block.invoke(this@openPlayStoreListing)
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${pkg}")
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    } catch (ex: Exception) {
        runCatching {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${pkg}")
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }.onFailure {
            openCustomTab(Uri.parse("https://play.google.com/store/apps/details?id=${pkg}"))
        }
    }
}
