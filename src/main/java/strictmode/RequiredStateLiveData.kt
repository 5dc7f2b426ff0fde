package strictmode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import androidx.lifecycle.LiveData
import app.core.AppConfig

/**
 * The state strict mode requires: whether airplane mode is on, as the device's settings hold it,
 * followed through the system's airplane-mode broadcast while observed.
 */
class RequiredStateLiveData : LiveData<Boolean>() {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            value = isAirplaneModeOn()
        }
    }

    private fun isAirplaneModeOn() =
        Settings.Global.getInt(AppConfig.context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    override fun onActive() {
        value = isAirplaneModeOn()
        AppConfig.context.registerReceiver(receiver, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
    }

    override fun onInactive() {
        AppConfig.context.unregisterReceiver(receiver)
    }
}
