/*
 * Updates an array of bookmark groups through the bookmark DAO's update adapter in one
 * transaction. The updates are committed only if handleMultiple returns without throwing, and call
 * returns Kotlin's Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;
import kotlin.Unit;

public final class TestArrayReplacer implements Callable {
   public final BookmarkGroupDao_Impl this$0;

   public final PastYearQuestionBookmarkGroup[] val$tests;

   public TestArrayReplacer(final BookmarkGroupDao_Impl this$0, final PastYearQuestionBookmarkGroup[] val$tests) {
      this.this$0 = this$0;
      this.val$tests = val$tests;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.this$0.__db;
      db.beginTransaction();

      try {
         this.this$0.__updateAdapterOfPastYearQuestionBookmarkGroup.handleMultiple(this.val$tests);
         // If handleMultiple throws, this is skipped, so endTransaction rolls back every update.
         db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         db.endTransaction();
      }
   }
}
