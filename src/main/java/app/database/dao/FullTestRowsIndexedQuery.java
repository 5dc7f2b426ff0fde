/*
 * Runs a prepared Room query for the test DAO and turns every result row into a TestEntity,
 * reading each column by a fixed position instead of looking it up by name. For each row, call
 * builds a performance record and a metadata record, then combines them with the test's own
 * columns. The sections and user state JSON text go through the list and map converters, and the
 * stored time goes through the date converter. The cursor is closed inside call, but call never
 * releases the statement, so it stays bound after each run.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.database.converter.Converters;
import app.database.converter.ListConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.tellefen.android.pastyearquestion.database.entity.TestEntity;

public final class FullTestRowsIndexedQuery implements Callable {
   /**
    * The DAO whose database, __db, the query runs against.
    */
   public final PastYearQuestionTestDaoImpl this$0;

   /**
    * The bound query this callable runs; call reads from it but leaves it unreleased.
    */
   public final RoomSQLiteQuery val$_statement;

   public FullTestRowsIndexedQuery(final PastYearQuestionTestDaoImpl this$0, final RoomSQLiteQuery val$_statement) {
      this.this$0 = this$0;
      this.val$_statement = val$_statement;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase database = this.this$0.__db;
      // The false flag asks Room not to copy the cursor into memory first, and null passes no
      // cancellation signal. The finally below closes the cursor whether mapping succeeds or
      // throws.
      Cursor cursor = DBUtil.query(database, this.val$_statement, false, null);

      ArrayList tests;
      try {
         // The list is presized to the row count, so a query with no rows returns an empty list,
         // never null.
         tests = new ArrayList(cursor.getCount());

         // columns 0-11 hold the performance, 12-20 the metadata, 21-26 the test itself
         while (cursor.moveToNext()) {
            // These positions must match the column order of the query's SELECT. If that order
            // changes, values can land in the wrong fields without any lookup failing.
            String testId;
            if (cursor.isNull(21)) {
               testId = null;
            } else {
               testId = cursor.getString(21);
            }

            String title;
            if (cursor.isNull(22)) {
               title = null;
            } else {
               title = cursor.getString(22);
            }

            String sectionsJson;
            if (cursor.isNull(23)) {
               sectionsJson = null;
            } else {
               sectionsJson = cursor.getString(23);
            }

            // A null sections column is still passed to ListConverter, so what null becomes is up
            // to the converter.
            List sections = ListConverter.toList(sectionsJson);
            String userStateJson;
            if (cursor.isNull(24)) {
               userStateJson = null;
            } else {
               userStateJson = cursor.getString(24);
            }

            Map userState = Converters.toMap(userStateJson);
            String type;
            if (cursor.isNull(25)) {
               type = null;
            } else {
               type = cursor.getString(25);
            }

            // Read as a boxed Long so that a NULL column reaches the date converter as null rather
            // than as a number.
            Long timeMillis;
            if (cursor.isNull(26)) {
               timeMillis = null;
            } else {
               timeMillis = cursor.getLong(26);
            }

            Date time = Converters.toDate(timeMillis);
            // The twelve performance columns, unlike the text columns, are read with no null
            // check. They are passed to Duration in the same order as positions 0 through 11.
            int correct = cursor.getInt(0);
            int wrong = cursor.getInt(1);
            int unAttempt = cursor.getInt(2);
            int attempt = cursor.getInt(3);
            double positiveMarks = cursor.getDouble(4);
            double negativeMarks = cursor.getDouble(5);
            double maxPositiveMarks = cursor.getDouble(6);
            double maxNegativeMarks = cursor.getDouble(7);
            long maxTime = cursor.getLong(8);
            long timeTaken = cursor.getLong(9);
            double accuracy = cursor.getDouble(10);
            int totalQuestions = cursor.getInt(11);
            TestEntity.Duration performance = new TestEntity.Duration(correct, wrong, unAttempt, attempt, positiveMarks, negativeMarks, maxPositiveMarks, maxNegativeMarks, maxTime, timeTaken, accuracy, totalQuestions);
            String metadataId;
            if (cursor.isNull(12)) {
               metadataId = null;
            } else {
               metadataId = cursor.getString(12);
            }

            String country;
            if (cursor.isNull(13)) {
               country = null;
            } else {
               country = cursor.getString(13);
            }

            String examGroup;
            if (cursor.isNull(14)) {
               examGroup = null;
            } else {
               examGroup = cursor.getString(14);
            }

            String exam;
            if (cursor.isNull(15)) {
               exam = null;
            } else {
               exam = cursor.getString(15);
            }

            String subject;
            if (cursor.isNull(16)) {
               subject = null;
            } else {
               subject = cursor.getString(16);
            }

            String chapter;
            if (cursor.isNull(17)) {
               chapter = null;
            } else {
               chapter = cursor.getString(17);
            }

            String paperId;
            if (cursor.isNull(18)) {
               paperId = null;
            } else {
               paperId = cursor.getString(18);
            }

            String paperTitle;
            if (cursor.isNull(19)) {
               paperTitle = null;
            } else {
               paperTitle = cursor.getString(19);
            }

            // Any nonzero value counts as strict: 1 or 2 gives true, and only 0 gives false.
            boolean isStrict = cursor.getInt(20) != 0;

            TestEntity.TestMetadata metadata = new TestEntity.TestMetadata(metadataId, country, examGroup, exam, subject, chapter, paperId, paperTitle, isStrict);
            // The constructor takes its arguments in a different order from the columns: id,
            // title, sections, performance, user state, metadata, type, time. A new column
            // therefore needs both a read above and a slot here.
            tests.add(new TestEntity(testId, title, sections, performance, userState, metadata, type, time));
         }
      } finally {
         // Only the cursor is closed here; the statement stays live until finalize releases it.
         cursor.close();
      }

      return tests;
   }

   // The query is released only when this callable is collected.
   @Override
   public final void finalize() {
      this.val$_statement.release();
   }
}
