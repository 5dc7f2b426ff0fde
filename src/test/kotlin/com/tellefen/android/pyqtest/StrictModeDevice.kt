/*
 * Provides two helpers for strict-mode tests. startStrictChapterTest readies the device and then
 * opens a strict-mode chapter test. deviceGoes sets airplane mode, Bluetooth and network state
 * through Robolectric shadows. It then tells the app through the same broadcasts and
 * ConnectivityManager callbacks the system sends, and drains the main looper so the app has
 * reacted before the caller's next step.
 */
package com.tellefen.android.pyqtest

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import com.tellefen.app.common.HomeActivity
import host.clickOn
import host.clickOnToggle
import host.textsOf
import host.topWindow
import host.waitFor
import host.webPagesOf
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * As [startChapterTest], with the prepare screen's Strict Mode switched on: the user readies the
 * device as strict mode asks (airplane mode on, Bluetooth and the internet off), the strict-mode
 * sheet's checks pass and "Start test" opens the test; its clock runs for a few seconds.
 */
internal fun startStrictChapterTest(): HomeActivity {
    val home = openChapterTestPrepare()
    val screen = home.window.decorView
    waitFor(home) { textsOf(screen).containsAll(listOf("Strict Mode", "Start")) }
    clickOnToggle(screen)
    // The device is readied before Start, so the strict-mode sheet's checks pass and it shows
    // "Test is ready".
    deviceGoes(home, airplaneMode = true, bluetooth = false, online = false)
    clickOn(screen, "Start")
    waitFor(home) { textsOf(topWindow()).containsAll(listOf("Test is ready", "Start test")) }
    clickOn(topWindow(), "Start test")
    waitFor(home) { home.navController.currentDestination?.route == "past-question-test" }
    waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
    // Three seconds of looper time let the test's clock run, so callers begin partway into the
    // test.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    return home
}

/** The device's radios as its settings and services report them, with the system's broadcasts and network callbacks. */
internal fun deviceGoes(context: Context, airplaneMode: Boolean, bluetooth: Boolean, online: Boolean) {
    // The setting is written before the broadcast, so a receiver that reads Settings sees the new
    // value; "state" is the extra the system attaches to this action.
    Settings.Global.putInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, if (airplaneMode) 1 else 0)
    context.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", airplaneMode))
    shadowOf(context.getSystemService(BluetoothManager::class.java).adapter)
        .setState(if (bluetooth) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
    context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
    val cm = context.getSystemService(ConnectivityManager::class.java)
    if (online) {
        // Marks an active Wi-Fi network as connected and available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        // Each registered callback gets onAvailable and then onCapabilitiesChanged with the
        // INTERNET and VALIDATED capabilities.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!); it.onCapabilitiesChanged(cm.activeNetwork!!, capabilities) }
    } else {
        // The network is read before its info is cleared, so onLost receives the network that had
        // been active.
        val network = cm.activeNetwork!!
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
    }
    // Runs the work the broadcasts and callbacks posted, so the app's reaction finishes before
    // this returns.
    shadowOf(Looper.getMainLooper()).idle()
}
