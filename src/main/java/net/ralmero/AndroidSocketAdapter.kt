/*
 * Builds a platform socket adapter, passing only the SSL socket class to its superclass.
 */
package net.ralmero

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class AndroidSocketAdapter(
        sslSocketClass: Class<in SSLSocket>,
        sslSocketFactoryClass: Class<in SSLSocketFactory>,
        paramClass: Class<*>
) : PlatformSocketAdapter(sslSocketClass)
