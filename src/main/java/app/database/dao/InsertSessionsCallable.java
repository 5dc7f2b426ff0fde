/*
 * Inserts an array of practice sessions in one transaction through Room's insertion adapter.
 * call() returns Unit as a raw Object.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;
import kotlin.Unit;

/**
 * Inserts several practice sessions inside one transaction.
 */
public final class InsertSessionsCallable implements Callable {
   public final PracticeSessionDao_Impl this$0;

   public final PastYearQuestionPracticeSession[] val$sessions;

   public InsertSessionsCallable(final PracticeSessionDao_Impl this$0, final PastYearQuestionPracticeSession[] val$sessions) {
      this.this$0 = this$0;
      this.val$sessions = val$sessions;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.this$0.__db;
      db.beginTransaction();

      try {
         // Rows go in in array order; a throw on any row rolls back the whole batch.
         this.this$0.__insertAdapterOfPastYearQuestionPracticeSession.insert(this.val$sessions);
         db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         // The transaction is ended even on failure, so the database is not left inside an open
         // transaction.
         db.endTransaction();
      }
   }
}
