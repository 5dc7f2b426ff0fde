/*
 * Returns the integer in the first column of the first row of a prepared query on the bookmark
 * DAO's database. It returns null when there is no row or that value is NULL; for example, a
 * result of 3 gives Integer 3 and an empty result gives null.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import app.database.util.DbUtil;

public final class TestIntQuery implements Callable {
   public final BookmarkGroupDao_Impl this$0;

   public final RoomSQLiteQuery val$_statement;

   public TestIntQuery(final BookmarkGroupDao_Impl this$0, final RoomSQLiteQuery val$_statement) {
      this.this$0 = this$0;
      this.val$_statement = val$_statement;
   }

   @Override
   public final Object call() throws Exception {
      Cursor cursor = DbUtil.query(this.this$0.__db, this.val$_statement, false);

      try {
         return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
      } finally {
         // Only the cursor is closed here; the statement is left for finalize.
         cursor.close();
      }
   }

   // The query is released only when this callable is collected.
   @Override
   public final void finalize() {
      this.val$_statement.release();
   }
}
