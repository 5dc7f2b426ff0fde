/*
 * Deletes an array of practice sessions through the session DAO's deletion adapter, all inside one
 * transaction. Either every deletion is kept or, if the adapter throws, none is. call returns
 * Kotlin's Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;
import kotlin.Unit;

public final class SessionChapterArrayInserter implements Callable {
   public final PracticeSessionDao_Impl this$0;

   public final PastYearQuestionPracticeSession[] val$sessionChapters;

   public SessionChapterArrayInserter(final PracticeSessionDao_Impl this$0, final PastYearQuestionPracticeSession[] val$sessionChapters) {
      this.this$0 = this$0;
      this.val$sessionChapters = val$sessionChapters;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.this$0.__db;
      db.beginTransaction();

      try {
         this.this$0.__deletionAdapterOfPastYearQuestionPracticeSession.handleMultiple(this.val$sessionChapters);
         // This point is reached only if handleMultiple returns without throwing. endTransaction
         // then commits; otherwise it rolls back.
         db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         db.endTransaction();
      }
   }
}
