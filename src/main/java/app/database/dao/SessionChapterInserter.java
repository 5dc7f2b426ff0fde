/*
 * Inserts one practice session through the session DAO's insert adapter inside a transaction and
 * returns Kotlin's Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;
import kotlin.Unit;

public final class SessionChapterInserter implements Callable {
   public final PracticeSessionDao_Impl this$0;

   public final PastYearQuestionPracticeSession val$sessionChapter;

   public SessionChapterInserter(final PracticeSessionDao_Impl this$0, final PastYearQuestionPracticeSession val$sessionChapter) {
      this.this$0 = this$0;
      this.val$sessionChapter = val$sessionChapter;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.this$0.__db;
      db.beginTransaction();

      try {
         this.this$0.__insertAdapterOfPastYearQuestionPracticeSession.insert(this.val$sessionChapter);
         // This point is reached only if insert returns without throwing. endTransaction in the
         // finally then commits; if insert throws, the transaction rolls back instead.
         db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         db.endTransaction();
      }
   }
}
