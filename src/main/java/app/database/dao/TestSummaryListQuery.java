/*
 * Maps every row of a prepared query on the bookmark DAO's database into a
 * PastYearQuestionBookmarkGroup. The group id, title and creation time are read from the fixed
 * positions 0, 1 and 2. The time is read as a nullable Long and converted to a Date. call closes
 * only the cursor; the statement stays bound until finalize releases it.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import app.database.converter.Converters;
import app.database.util.DbUtil;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

public final class TestSummaryListQuery implements Callable {
   public final BookmarkGroupDao_Impl this$0;

   public final RoomSQLiteQuery val$_statement;

   public TestSummaryListQuery(final BookmarkGroupDao_Impl this$0, final RoomSQLiteQuery val$_statement) {
      this.this$0 = this$0;
      this.val$_statement = val$_statement;
   }

   @Override
   public final Object call() throws Exception {
      Cursor cursor = DbUtil.query(this.this$0.__db, this.val$_statement, false);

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
         // Only the cursor is closed here; the statement stays live until finalize.
         cursor.close();
      }

      return groups;
   }

   // The query is released only when this callable is collected.
   @Override
   public final void finalize() {
      this.val$_statement.release();
   }
}
