/*
 * Puts off choosing a concrete socket adapter until a socket arrives: matching is asked of the
 * factory, and the first matching socket given to getSelectedProtocol or configureTlsExtensions
 * creates the delegate. Before that, calls for sockets the factory rejects do nothing and return
 * null.
 */
package net.ralmero

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Socket adapter whose delegate is created by [factory] from the first socket it matches.
 */
class DeferredSocketAdapter(private val factory: AdapterFactory) : SocketAdapter {
    /**
     * Set once and never cleared; after creation it handles every socket, even ones the factory
     * would not match.
     */
    private var adapter: SocketAdapter? = null
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return factory.matchesSocket(sslSocket)
    }

    /**
     * Synchronized so that concurrent first calls create at most one delegate.
     */
    @Synchronized
    fun getOrCreateAdapter(socket: SSLSocket): SocketAdapter? {
        if (adapter == null && factory.matchesSocket(socket)) {
            adapter = factory.createAdapter(socket)
        }
        return adapter
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getOrCreateAdapter(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun supportsTlsExtensions(): Boolean {
        return true
    }

    override fun configureTlsExtensions(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<Protocol>) {
        getOrCreateAdapter(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    interface AdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
