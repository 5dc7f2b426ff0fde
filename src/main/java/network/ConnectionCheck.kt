package network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import androidx.lifecycle.MutableLiveData

/**
 * Whether the device has a connected network, as the connectivity service reports it. The service
 * is set at startup by the init provider.
 */
object ConnectionCheck {
    var systemService: ConnectivityManager? = null

    /**
     * Follows the network callbacks; null until the first one arrives.
     */
    val connected = MutableLiveData<Boolean>()

    fun isOnline() = isConnected()

    fun isConnected(): Boolean {
        val manager = systemService ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

fun isInternetAvailable() = ConnectionCheck.isConnected()
