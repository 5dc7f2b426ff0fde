/*
 * Maps every row of a prepared query on the bookmark DAO's database into a
 * PastYearQuestionBookmarkGroup. The group id, title and creation time are read from the fixed
 * positions 0, 1 and 2, and the time is converted to a Date. Unlike the callable that releases in
 * finalize, this one closes the cursor and releases the statement in its own finally block, so one
 * call uses up the statement.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import app.database.converter.Converters;
import app.database.util.DbUtil;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

public final class TestSummaryListStatementQuery implements Callable {
   public final BookmarkGroupDao_Impl this$0;

   public final RoomSQLiteQuery val$statement;

   public TestSummaryListStatementQuery(final BookmarkGroupDao_Impl this$0, final RoomSQLiteQuery val$statement) {
      this.this$0 = this$0;
      this.val$statement = val$statement;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.this$0.__db;
      RoomSQLiteQuery statement = this.val$statement;
      Cursor cursor = DbUtil.query(db, statement, false);

      ArrayList groups;
      try {
         // The list is presized to the row count, so a query with no rows returns an empty list,
         // never null.
         groups = new ArrayList(cursor.getCount());

         // The query must select its columns in the order id, title, creation time, because the
         // reads below go by position.
         while (cursor.moveToNext()) {
            String groupId;
            if (cursor.isNull(0)) {
               groupId = null;
            } else {
               groupId = cursor.getString(0);
            }

            String title;
            if (cursor.isNull(1)) {
               title = null;
            } else {
               title = cursor.getString(1);
            }

            // Read as a boxed Long so that a NULL column reaches the date converter as null rather
            // than as a number.
            Long createdAtMillis;
            if (cursor.isNull(2)) {
               createdAtMillis = null;
            } else {
               createdAtMillis = cursor.getLong(2);
            }

            Date createdAt = Converters.toDate(createdAtMillis);
            groups.add(new PastYearQuestionBookmarkGroup(groupId, title, createdAt));
         }
      } finally {
         cursor.close();
         // Both steps are in finally, so they run even when conversion of a row throws.
         statement.release();
      }

      return groups;
   }
}
