/*
 * Maps the default-network callbacks onto ConnectionCheck.connected: true when a network arrives,
 * false when it is lost.
 */
package com.tellefen.android.core.network

import android.net.ConnectivityManager
import android.net.Network

import network.ConnectionCheck

/**
 * Publishes the default network's arrival and loss to ConnectionCheck.connected.
 */
class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Uses postValue because these callbacks need not run on the main thread.
        ConnectionCheck.connected.postValue(true)
    }

    override fun onLost(network: Network) {
        ConnectionCheck.connected.postValue(false)
    }
}
