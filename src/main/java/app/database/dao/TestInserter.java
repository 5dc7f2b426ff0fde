/*
 * Inserts one bookmark group through the bookmark DAO's insertion adapter inside a transaction.
 * call returns the row id produced by executeInsert, boxed as a Long.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.h_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

public final class TestInserter implements Callable {
   public final BookmarkGroupDao_Impl this$0;

   public final PastYearQuestionBookmarkGroup val$test;

   public TestInserter(final BookmarkGroupDao_Impl this$0, final PastYearQuestionBookmarkGroup val$test) {
      this.this$0 = this$0;
      this.val$test = val$test;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.this$0.__db;
      db.beginTransaction();

      try {
         h_2 insertionAdapter = this.this$0.__insertionAdapterOfPastYearQuestionBookmarkGroup;
         PastYearQuestionBookmarkGroup test = this.val$test;
         // acquire, bind and insert, then hand the statement back to the adapter
         SupportSQLiteStatement statement = insertionAdapter.a();
         long rowId;
         try {
            insertionAdapter.e(statement, test);
            // executeInsert yields the row id of the inserted row, or -1 if the insert failed.
            rowId = statement.executeInsert();
         } finally {
            // Being in finally, this runs on both the success and the failure path of the inner
            // try, and always before the outer transaction ends.
            insertionAdapter.d(statement);
         }
         // A throw from the bind or the insert skips this line, so endTransaction rolls the insert
         // back.
         db.setTransactionSuccessful();
         return rowId;
      } finally {
         db.endTransaction();
      }
   }
}
