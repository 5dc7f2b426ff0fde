/*
 * Uses a content provider, which Android creates before the application's onCreate, to initialize
 * the library at startup. It stores the application context, registers the analytics lifecycle
 * observer and sets up network-connectivity tracking. The manifest authority is checked in
 * attachInfo, whose super call then runs onCreate, and the provider exposes no data.
 */
package com.tellefen.android.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppConfig
import com.tellefen.android.core.analytics.EGAnalytics
import network.ConnectionCheck
import com.tellefen.android.core.network.ConnectivityReceiver
import com.tellefen.android.core.network.DefaultNetworkCallback

class TelleFenInitProvider : ContentProvider() {
    
    /**
     * Order matters: AppConfig.context must be set before the connectivity setup below reads it,
     * and a null context makes the !! throw.
     */
    override fun onCreate(): Boolean {
        
        // Setup Application Context
        AppConfig.context = context?.applicationContext ?: context!!
        
        // Analytics Initialization
        ProcessLifecycleOwner.get().lifecycle.addObserver(EGAnalytics)
        
        // NetworkConnectionCheck Initialization
        ConnectionCheck.run {
            systemService = (AppConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?).also {
                // API 24 and later register a default network callback, which is skipped if no
                // ConnectivityManager is returned; older versions listen for the
                // connectivity-change broadcast instead.
                if (Build.VERSION.SDK_INT >= 24) it?.registerDefaultNetworkCallback(
                    DefaultNetworkCallback()
                )
                else AppConfig.context.registerReceiver(
                    ConnectivityReceiver(),
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
            }
        }
        
        // Initialization Log Print
        Log.i("TellefenInitProvider", "TellefenApp initialization successful")
        // Returning true tells the framework the provider loaded.
        return true
    }
    
    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        checkNotNull(info) { "Required value was null." }
        // check throws IllegalStateException and stops startup when the authority is exactly the
        // fixed library string, so each app must declare its own authority.
        check("com.tellefen.android.core.initprovider" != info.authority) {
            "Incorrect provider authority in manifest. Most likely due to a " +
                "missing applicationId variable in application's build.gradle."
        }
        super.attachInfo(context, info)
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
