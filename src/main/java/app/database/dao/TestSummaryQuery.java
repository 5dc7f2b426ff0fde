/*
 * Reads at most one bookmark group from a prepared query on the bookmark DAO's database. The
 * columns groupId, title and createdAt are located by name, so their order in the query does not
 * matter. Only the first row is mapped, and the creation time is converted to a Date. The cursor
 * is closed and the statement released in finally, so one call uses up the statement.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Date;
import java.util.concurrent.Callable;

import app.database.converter.Converters;
import app.database.util.DbUtil;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

public final class TestSummaryQuery implements Callable {
   public final BookmarkGroupDao_Impl this$0;

   public final RoomSQLiteQuery val$_statement;

   public TestSummaryQuery(final BookmarkGroupDao_Impl this$0, final RoomSQLiteQuery val$_statement) {
      this.this$0 = this$0;
      this.val$_statement = val$_statement;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.this$0.__db;
      RoomSQLiteQuery statement = this.val$_statement;
      Cursor cursor = DbUtil.query(db, statement, false);
      // This stays null when the query returns no rows, and call then returns that null.
      PastYearQuestionBookmarkGroup group = null;

      try {
         int groupIdIndex = DbUtil.columnIndex(cursor, "groupId");
         int titleIndex = DbUtil.columnIndex(cursor, "title");
         int createdAtIndex = DbUtil.columnIndex(cursor, "createdAt");
         // Any rows after the first are ignored.
         if (cursor.moveToFirst()) {
            String groupId;
            if (cursor.isNull(groupIdIndex)) {
               groupId = null;
            } else {
               groupId = cursor.getString(groupIdIndex);
            }

            String title;
            if (cursor.isNull(titleIndex)) {
               title = null;
            } else {
               title = cursor.getString(titleIndex);
            }

            // Kept as a boxed Long so that a NULL column reaches the date converter as null rather
            // than as a number.
            Long createdAtMillis = null;
            if (!cursor.isNull(createdAtIndex)) {
               createdAtMillis = cursor.getLong(createdAtIndex);
            }

            Date createdAt = Converters.toDate(createdAtMillis);
            group = new PastYearQuestionBookmarkGroup(groupId, title, createdAt);
         }
      } finally {
         cursor.close();
         // This release runs even when a column lookup or the conversion throws, because it sits
         // in finally after the cursor is closed.
         statement.release();
      }

      return group;
   }
}
