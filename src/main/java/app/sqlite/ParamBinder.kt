/*
 * Declares positional binding of strings, blobs, doubles, nulls and longs to statement parameters.
 * bindDouble and bindLong take the value first and the index second.
 */
package app.sqlite

import java.io.Closeable

interface ParamBinder : Closeable {

    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindDouble(value: Double, index: Int)
    fun bindNull(index: Int)
    fun bindLong(value: Long, index: Int)

}
