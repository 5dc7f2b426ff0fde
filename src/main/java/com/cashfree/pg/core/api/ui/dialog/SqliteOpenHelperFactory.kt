/*
 * Builds SQLite open helpers only for configurations with a non-empty database name, and answers
 * connectivity checks for the held context. Unnamed configurations are rejected with an exception
 * instead of producing a helper.
 */
package com.cashfree.pg.core.api.ui.dialog

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.cashfree.pg.network.NetworkChecks

class SqliteOpenHelperFactory(@JvmField val context: Context) : NetworkChecks, SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val name = configuration.name
        val callback = configuration.callback
        // Both a null name and an empty one take the throwing branch, so an in-memory
        // configuration with no name cannot be built here.
        if (name != null && name.isNotEmpty()) {
            // Opens the database in the no-backup directory and allows data loss on recovery
            return FrameworkSQLiteOpenHelper(context, name, callback, true, true)
        } else {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
    }

    override fun isNetworkConnected(): Boolean {
        // The connectivity result comes entirely from PVBottomSheetDialog's static check, given
        // this factory's context.
        return PVBottomSheetDialog.isNetworkConnected(context)
    }
}
