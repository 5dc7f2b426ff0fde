/*
 * Reads at most one practice session from a prepared query on the session DAO's database. Column
 * positions are looked up by name. The first row becomes a PastYearQuestionPracticeSession, whose
 * nested PracticeState holds the last question id and the user state map. Both attempt times go
 * through the date converter. The cursor is closed and the statement released in finally, so one
 * call uses up the statement.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import app.database.converter.Converters;
import app.database.util.DbUtil;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;

public final class SessionChapterQuery implements Callable {
   public final PracticeSessionDao_Impl this$0;

   public final RoomSQLiteQuery val$_statement;

   public SessionChapterQuery(final PracticeSessionDao_Impl this$0, final RoomSQLiteQuery val$_statement) {
      this.this$0 = this$0;
      this.val$_statement = val$_statement;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.this$0.__db;
      RoomSQLiteQuery statement = this.val$_statement;
      Cursor cursor = DbUtil.query(db, statement, false);
      // This stays null when the query returns no rows, and call then returns that null.
      PastYearQuestionPracticeSession session = null;

      try {
         int practiceIdIndex = DbUtil.columnIndex(cursor, "practiceId");
         int lastAttemptedIndex = DbUtil.columnIndex(cursor, "lastAttempted");
         int firstAttemptedIndex = DbUtil.columnIndex(cursor, "firstAttempted");
         int lastQuestionIdIndex = DbUtil.columnIndex(cursor, "state_lastQuestionId");
         int userStateIndex = DbUtil.columnIndex(cursor, "state_userState");
         // Only the first row is mapped; any further rows are ignored.
         if (cursor.moveToFirst()) {
            String practiceId;
            if (cursor.isNull(practiceIdIndex)) {
               practiceId = null;
            } else {
               practiceId = cursor.getString(practiceIdIndex);
            }

            // Read as a boxed Long so that a NULL column reaches the date converter as null rather
            // than as a number.
            Long lastAttemptedMillis;
            if (cursor.isNull(lastAttemptedIndex)) {
               lastAttemptedMillis = null;
            } else {
               lastAttemptedMillis = cursor.getLong(lastAttemptedIndex);
            }

            Date lastAttempted = Converters.toDate(lastAttemptedMillis);
            Long firstAttemptedMillis;
            if (cursor.isNull(firstAttemptedIndex)) {
               firstAttemptedMillis = null;
            } else {
               firstAttemptedMillis = cursor.getLong(firstAttemptedIndex);
            }

            Date firstAttempted = Converters.toDate(firstAttemptedMillis);
            String lastQuestionId;
            if (cursor.isNull(lastQuestionIdIndex)) {
               lastQuestionId = null;
            } else {
               lastQuestionId = cursor.getString(lastQuestionIdIndex);
            }

            String userStateJson = null;
            if (!cursor.isNull(userStateIndex)) {
               userStateJson = cursor.getString(userStateIndex);
            }

            // The session state goes through Converters.toLinkedMap, whereas test rows use
            // Converters.toMap.
            Map userState = Converters.toLinkedMap(userStateJson);
            // The constructor takes practice id, state, last attempted, first attempted, which is
            // not the order of the lookups above.
            session = new PastYearQuestionPracticeSession(practiceId, new PastYearQuestionPracticeSession.PracticeState(lastQuestionId, userState), lastAttempted, firstAttempted);
         }
      } finally {
         cursor.close();
         statement.release();
      }

      return session;
   }
}
