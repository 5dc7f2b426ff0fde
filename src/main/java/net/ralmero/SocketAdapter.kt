package net.ralmero

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Supports TLS extensions in a [SSLSocket].
 */
interface SocketAdapter {
    /**
     * True when this adapter can act on the given socket; check it before the other methods.
     */
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /**
     * Returns the negotiated protocol, or null if no protocol was negotiated.
     */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?
    fun supportsTlsExtensions(): Boolean

    /**
     * Configure TLS extensions on `sslSocket` for `hostname` and `protocols`.
     */
    fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
