/*
 * Opens cf_analytics.db and defines its tables. USER_EVENT has one row per user event, keyed by
 * its text id and tied to its payment session by session_id. PAYMENT_EVENT has one row per
 * session, and both tables hold millisecond timestamps.
 */
package h5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local analytics database: USER_EVENT holds the user events of a payment,
 * PAYMENT_EVENT one row per payment session they belong to.
 */
public class StorageProvider extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "cf_analytics.db";
    public static final int DATABASE_VERSION = 1;

    public StorageProvider(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS USER_EVENT (_id TEXT PRIMARY KEY, name TEXT, "
                + "session_id TEXT, network_type TEXT, extra_params TEXT, timestamp INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS PAYMENT_EVENT (_id TEXT PRIMARY KEY, environment TEXT, "
                + "sdk_version TEXT, release_version TEXT, source TEXT, request_id TEXT, contexts TEXT, "
                + "timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops both tables and recreates them empty, so stored events
        // are lost rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS USER_EVENT");
        db.execSQL("DROP TABLE IF EXISTS PAYMENT_EVENT");
        onCreate(db);
    }
}
