/*
 * Runs a prepared Room query for the test DAO and maps every row into a TestEntity, resolving each
 * column's position by name before any row is read. The test's own columns have plain names.
 * Performance columns carry a performance_ prefix and metadata columns a metadata_ prefix,
 * matching the two nested records built for each row. The sections and user state JSON text go
 * through the list and map converters, and the time goes through the date converter. call closes
 * the cursor and releases the statement in its finally block, so one call uses up the statement.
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

public final class FullTestRowsNamedQuery implements Callable {
   /**
    * The DAO whose database, __db, the query runs against.
    */
   public final PastYearQuestionTestDaoImpl this$0;

   /**
    * The bound query this callable runs; call releases it once it is done.
    */
   public final RoomSQLiteQuery val$_statement;

   public FullTestRowsNamedQuery(final PastYearQuestionTestDaoImpl this$0, final RoomSQLiteQuery val$_statement) {
      this.this$0 = this$0;
      this.val$_statement = val$_statement;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase database = this.this$0.__db;
      RoomSQLiteQuery statement = this.val$_statement;
      // The false flag asks Room not to copy the cursor into memory first, and null passes no
      // cancellation signal.
      Cursor cursor = DBUtil.query(database, statement, false, null);

      ArrayList tests;
      try {
         // All 27 indexes are resolved once, before the loop, so each row costs only positional
         // reads. getColumnIndexOrThrow throws when a name is absent from the result, which stops
         // call before any row is mapped. The finally still closes the cursor and releases the
         // statement.
         int testIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "testId");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int sectionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sections");
         int userStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userState");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
         int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
         // Fields of the embedded performance record come back prefixed; for example, the correct
         // count is in the column performance_correct.
         int correctIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_correct");
         int wrongIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_wrong");
         int unAttemptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_unAttempt");
         int attemptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_attempt");
         int positiveMarksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_positiveMarks");
         int negativeMarksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_negativeMarks");
         int maxPositiveMarksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxPositiveMarks");
         int maxNegativeMarksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxNegativeMarks");
         int maxTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxTime");
         int timeTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_timeTaken");
         int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_accuracy");
         int totalQuestionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "performance_totalQuestions");
         // Metadata fields use the metadata_ prefix, so the metadata id is in the column
         // metadata_id, not in a bare id column.
         int metadataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_id");
         int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_country");
         int examGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_examGroup");
         int examIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_exam");
         int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_subject");
         int chapterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_chapter");
         int paperIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_paperId");
         int paperTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_paperTitle");
         int isStrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_isStrict");
         // The list is presized to the row count, so no rows gives an empty list, never null.
         tests = new ArrayList(cursor.getCount());

         // Because each index came from a name lookup, the query can return these columns in any
         // order, or include extra ones, without shifting the reads.
         while (cursor.moveToNext()) {
            String testId;
            if (cursor.isNull(testIdIndex)) {
               testId = null;
            } else {
               testId = cursor.getString(testIdIndex);
            }

            String title;
            if (cursor.isNull(titleIndex)) {
               title = null;
            } else {
               title = cursor.getString(titleIndex);
            }

            String sectionsJson;
            if (cursor.isNull(sectionsIndex)) {
               sectionsJson = null;
            } else {
               sectionsJson = cursor.getString(sectionsIndex);
            }

            // A null sections column is still passed to ListConverter, so what null becomes is up
            // to the converter.
            List sections = ListConverter.toList(sectionsJson);
            String userStateJson;
            if (cursor.isNull(userStateIndex)) {
               userStateJson = null;
            } else {
               userStateJson = cursor.getString(userStateIndex);
            }

            // The user state text likewise reaches Converters.toMap even when the column is NULL.
            Map userState = Converters.toMap(userStateJson);
            String type;
            if (cursor.isNull(typeIndex)) {
               type = null;
            } else {
               type = cursor.getString(typeIndex);
            }

            // Read as a boxed Long so that a NULL column reaches the date converter as null rather
            // than as a number.
            Long timeMillis;
            if (cursor.isNull(timeIndex)) {
               timeMillis = null;
            } else {
               timeMillis = cursor.getLong(timeIndex);
            }

            Date time = Converters.toDate(timeMillis);
            // The twelve performance values, unlike the text columns, are read with no null check.
            int correct = cursor.getInt(correctIndex);
            int wrong = cursor.getInt(wrongIndex);
            int unAttempt = cursor.getInt(unAttemptIndex);
            int attempt = cursor.getInt(attemptIndex);
            double positiveMarks = cursor.getDouble(positiveMarksIndex);
            double negativeMarks = cursor.getDouble(negativeMarksIndex);
            double maxPositiveMarks = cursor.getDouble(maxPositiveMarksIndex);
            double maxNegativeMarks = cursor.getDouble(maxNegativeMarksIndex);
            long maxTime = cursor.getLong(maxTimeIndex);
            long timeTaken = cursor.getLong(timeTakenIndex);
            double accuracy = cursor.getDouble(accuracyIndex);
            int totalQuestions = cursor.getInt(totalQuestionsIndex);
            // The constructor arguments follow the same order as the index lookups, from correct
            // through totalQuestions.
            TestEntity.Duration performance = new TestEntity.Duration(correct, wrong, unAttempt, attempt, positiveMarks, negativeMarks, maxPositiveMarks, maxNegativeMarks, maxTime, timeTaken, accuracy, totalQuestions);
            String metadataId;
            if (cursor.isNull(metadataIdIndex)) {
               metadataId = null;
            } else {
               metadataId = cursor.getString(metadataIdIndex);
            }

            String country;
            if (cursor.isNull(countryIndex)) {
               country = null;
            } else {
               country = cursor.getString(countryIndex);
            }

            String examGroup;
            if (cursor.isNull(examGroupIndex)) {
               examGroup = null;
            } else {
               examGroup = cursor.getString(examGroupIndex);
            }

            String exam;
            if (cursor.isNull(examIndex)) {
               exam = null;
            } else {
               exam = cursor.getString(examIndex);
            }

            String subject;
            if (cursor.isNull(subjectIndex)) {
               subject = null;
            } else {
               subject = cursor.getString(subjectIndex);
            }

            String chapter;
            if (cursor.isNull(chapterIndex)) {
               chapter = null;
            } else {
               chapter = cursor.getString(chapterIndex);
            }

            String paperId;
            if (cursor.isNull(paperIdIndex)) {
               paperId = null;
            } else {
               paperId = cursor.getString(paperIdIndex);
            }

            String paperTitle;
            if (cursor.isNull(paperTitleIndex)) {
               paperTitle = null;
            } else {
               paperTitle = cursor.getString(paperTitleIndex);
            }

            // Any nonzero value counts as strict: 1 or 2 gives true, and only 0 gives false.
            boolean isStrict = cursor.getInt(isStrictIndex) != 0;

            TestEntity.TestMetadata metadata = new TestEntity.TestMetadata(metadataId, country, examGroup, exam, subject, chapter, paperId, paperTitle, isStrict);
            // The constructor order is id, title, sections, performance, user state, metadata,
            // type, time. A new column needs both an index lookup above and a slot here.
            tests.add(new TestEntity(testId, title, sections, performance, userState, metadata, type, time));
         }
      } finally {
         // The cursor is closed before the statement is released. Because both steps sit in
         // finally, they run on the normal path and also when a lookup or converter throws.
         cursor.close();
         // release hands the statement back to Room's query pool. From here on this instance has
         // no bound query, unlike the callables that leave release to finalize.
         statement.release();
      }

      return tests;
   }
}
