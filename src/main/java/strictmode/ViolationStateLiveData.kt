package strictmode

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import app.core.AppConfig

/**
 * The state strict mode forbids: whether Bluetooth is on, as the device's adapter reports it,
 * followed through the adapter's state broadcast while observed. A device without Bluetooth
 * reports off.
 */
class ViolationStateLiveData : LiveData<Boolean>() {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            value = isBluetoothOn()
        }
    }

    private fun isBluetoothOn() =
        AppConfig.context.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true

    override fun onActive() {
        value = isBluetoothOn()
        AppConfig.context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onInactive() {
        AppConfig.context.unregisterReceiver(receiver)
    }
}
