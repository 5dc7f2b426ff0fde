/*
 * Stores analytics in two SQLite tables of StorageProvider: USER_EVENT holds single events, and
 * PAYMENT_EVENT holds one row per payment session, linked to the events through session_id.
 * Writers add rows with saveEvent and savePaymentEvent. getPaymentEvents reads every session,
 * oldest first, and attaches that session's events. deletePaymentEvents removes both kinds of row
 * for the sessions given, and clearEvents drops events that have no session. None of the methods
 * switches threads; callers submit them to executor so that reads and writes on the shared
 * database run in sequence.
 */
package e5;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import h5.EventRecord;
import h5.PaymentEventRecord;
import h5.StorageProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import util.DbUtil;

/**
 * The analytics tables of StorageProvider. Writes are meant to run on executor, one at a time.
 */
public class ExceptionStore {
    public final StorageProvider storageProvider;
    public final ExecutorService executor;

    public ExceptionStore(StorageProvider storageProvider, ExecutorService executor) {
        this.storageProvider = storageProvider;
        this.executor = executor;
    }

    /**
     * A record without an id is not written.
     */
    public void saveEvent(EventRecord record) {
        // DbUtil.isBlank decides the skip, and nothing is reported back, so the caller cannot tell
        // a dropped event from a stored one.
        if (DbUtil.isBlank(record.id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_id", record.id);
        values.put("name", record.name);
        values.put("session_id", record.sessionId);
        // The record's metadata goes into the network_type column; getEvents reads that column
        // back into the same position of EventRecord.
        values.put("network_type", record.metadata);
        values.put("extra_params", record.params);
        values.put("timestamp", record.createdAt);
        // SQLiteDatabase.insert reports a failure, such as a clash on _id, by returning -1 rather
        // than throwing, and that result is ignored here.
        storageProvider.getWritableDatabase().insert("USER_EVENT", null, values);
    }

    /**
     * One row per payment session: a repeated event for the same session is not written again.
     */
    public void savePaymentEvent(PaymentEventRecord record) {
        if (DbUtil.isBlank(record.sessionId)) {
            return;
        }
        SQLiteDatabase database = storageProvider.getWritableDatabase();
        // The lookup and the insert below are separate statements, so two calls for the same
        // session must not overlap. If both see no row, both try to insert. Running on the single
        // executor keeps them in sequence.
        Cursor cursor = database.query("PAYMENT_EVENT", new String[]{"_id"}, "_id = ?",
                new String[]{record.sessionId}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (exists) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_id", record.sessionId);
        values.put("environment", record.environment);
        values.put("sdk_version", record.sdkVersion);
        values.put("release_version", record.releaseVersion);
        values.put("source", record.source);
        values.put("request_id", record.requestId);
        values.put("contexts", record.contexts);
        values.put("timestamp", record.createdAt);
        database.insert("PAYMENT_EVENT", null, values);
    }

    public boolean hasPaymentEvents() {
        // COUNT(*) always returns one row. The moveToFirst check still guards the read, and the
        // answer is true only when at least one session row exists.
        Cursor cursor = storageProvider.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM PAYMENT_EVENT", null);
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Every stored payment session with the user events recorded for it.
     */
    public List<PaymentEventRecord> getPaymentEvents() {
        SQLiteDatabase database = storageProvider.getReadableDatabase();
        List<PaymentEventRecord> records = new ArrayList<>();
        // A null column list selects every column. Ordering by timestamp, ascending by default,
        // returns the oldest session first.
        Cursor cursor = database.query("PAYMENT_EVENT", null, null, null, null, null, "timestamp");
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
            // the table, instead of returning -1 and reading the wrong column.
            String sessionId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            records.add(new PaymentEventRecord(sessionId,
                    cursor.getString(cursor.getColumnIndexOrThrow("request_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("environment")),
                    cursor.getString(cursor.getColumnIndexOrThrow("release_version")),
                    cursor.getString(cursor.getColumnIndexOrThrow("sdk_version")),
                    cursor.getString(cursor.getColumnIndexOrThrow("source")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
                    cursor.getString(cursor.getColumnIndexOrThrow("contexts")),
                    getEvents(database, sessionId)));
        }
        cursor.close();
        return records;
    }

    private List<EventRecord> getEvents(SQLiteDatabase database, String sessionId) {
        List<EventRecord> events = new ArrayList<>();
        // Only events whose session_id equals a stored session are returned here. Events with any
        // other session_id are never read and stay until clearEvents removes them.
        Cursor cursor = database.query("USER_EVENT", null, "session_id = ?", new String[]{sessionId},
                null, null, "timestamp");
        while (cursor.moveToNext()) {
            events.add(new EventRecord(cursor.getString(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    sessionId,
                    cursor.getString(cursor.getColumnIndexOrThrow("network_type")),
                    cursor.getString(cursor.getColumnIndexOrThrow("extra_params")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))));
        }
        cursor.close();
        return events;
    }

    /**
     * Drops the user events; used when no payment session is stored that they could be sent with.
     */
    public void clearEvents() {
        // A null where clause deletes every row of USER_EVENT, including events of sessions still
        // stored in PAYMENT_EVENT.
        storageProvider.getWritableDatabase().delete("USER_EVENT", null, null);
    }

    /**
     * Removes the given payment sessions and their user events, once they have been sent.
     */
    public void deletePaymentEvents(List<PaymentEventRecord> records) {
        SQLiteDatabase database = storageProvider.getWritableDatabase();
        for (PaymentEventRecord record : records) {
            // Each session is deleted with its events first and its own row second. Two records,
            // for example, issue four delete statements, and a session id that matches nothing
            // simply deletes zero rows.
            database.delete("USER_EVENT", "session_id = ?", new String[]{record.sessionId});
            database.delete("PAYMENT_EVENT", "_id = ?", new String[]{record.sessionId});
        }
    }
}
