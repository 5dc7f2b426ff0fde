/*
 * Declares an open database handle that runs raw SQL, queries with optional cancellation and
 * compiles statements. Work is bracketed between beginTransaction and endTransaction, and the
 * handle is closable.
 */
package app.sqlite

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import java.io.Closeable

/*
Open database instance.
*/
interface SqlDatabase : Closeable {

    @Throws(SQLException::class)
    fun execSql(sql: String)

    fun query(query: SqlQuery): Cursor

    fun beginTransaction()

    fun endTransaction()

    fun compileStatement(sql: String): StatementBinder

    fun queryWithSignal(query: SqlQuery, cancellationSignal: CancellationSignal?): Cursor

    val isOpen: Boolean

    val isInTransaction: Boolean

    fun releaseResources()
    fun endSession()

    val isDbLockedByCurrentThread: Boolean

}
