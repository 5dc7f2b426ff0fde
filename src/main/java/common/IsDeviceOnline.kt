/*
 * Delegates to ConnectionCheck.isConnected(), whichever Context it is called on.
 */
package common

import android.content.Context
import network.ConnectionCheck

fun Context.isDeviceOnline(): Boolean = ConnectionCheck.isConnected()
