/*
 * Turns each connectivity broadcast into a fresh ConnectionCheck.isConnected reading on the shared
 * LiveData.
 */
package com.tellefen.android.core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import network.ConnectionCheck

/**
 * Before API 24: publishes each connectivity broadcast to ConnectionCheck.connected.
 */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The intent's extras are ignored; the state is checked again.
        ConnectionCheck.connected.postValue(ConnectionCheck.isConnected())
    }
}
