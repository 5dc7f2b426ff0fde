package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.sqlite.StatementBinder;
import app.testanalysis.Question;
import com.tellefen.android.pastyearquestion.database.entity.TestEntity;
import com.tellefen.android.pastyearquestion.impl.TestUpdateContinuation;
import converters.Converters;
import coroutine.ContinuationFrame;
import dbcalls.DbCalls;
import dbutil.DbUtil;
import json.JsonUtil;
import pastyear.ListConverter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.t0_2;

/**
 * DAO for the past_year_question_tests table. One-shot reads get a fresh CancellationSignal and go
 * through DbCalls.execute. Writes go through executeWrite. Observed queries pass the table name
 * they depend on.
 */
public final class PastYearQuestionTestDaoImpl implements PastYearQuestionTestDao {
   public final RoomDatabase __db;
   public final DeleteAdapter __deleteAdapterOfTestEntity;
   public final androidx.room.h_2 __insertAdapterOfTestEntity;
   public final Converters __dateConverter;
   public final ListConverter __listConverter;

   public PastYearQuestionTestDaoImpl(final RoomDatabase database) {
      this.__listConverter = new ListConverter();
      this.__dateConverter = new Converters();
      this.__db = database;
      this.__insertAdapterOfTestEntity = new androidx.room.h_2(database, 1) {
         @Override
         public final String createQuery() {
            // OR REPLACE means a uniqueness conflict deletes the clashing row and inserts this
            // one. An upsert therefore overwrites every column, including sections, userState and
            // performance, with exactly what the entity holds. The 27 columns and 27 placeholders
            // must stay the same length.
            return "INSERT OR REPLACE INTO `past_year_question_tests` (`testId`,`title`,`sections`,`userState`,`type`,`time`,`performance_correct`,`performance_wrong`,`performance_unAttempt`,`performance_attempt`,`performance_positiveMarks`,`performance_negativeMarks`,`performance_maxPositiveMarks`,`performance_maxNegativeMarks`,`performance_maxTime`,`performance_timeTaken`,`performance_accuracy`,`performance_totalQuestions`,`metadata_id`,`metadata_country`,`metadata_examGroup`,`metadata_exam`,`metadata_subject`,`metadata_chapter`,`metadata_paperId`,`metadata_paperTitle`,`metadata_isStrict`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public final void bind(final StatementBinder statementBinder, final Object value) {
            final TestEntity test = (TestEntity) value;
            if (test.getTestId() == null) {
               statementBinder.bindNull(1);
            } else {
               statementBinder.bindString(1, test.getTestId());
            }

            if (test.getTitle() == null) {
               statementBinder.bindNull(2);
            } else {
               statementBinder.bindString(2, test.getTitle());
            }

            final List<TestEntity.TestPaperGroup> sections = test.getSections();
            // the converters are only null-checked; the JSON encoding is done here
            PastYearQuestionTestDaoImpl.this.__listConverter.getClass();
            String fromUserStateMap = null;
            final String fromSectionsList;
            // Sections are stored as one JSON string. A null list binds NULL. An empty list still
            // goes through toJson, so it is stored as text, not NULL.
            if (sections != null) {
               fromSectionsList = JsonUtil.serializer.toJson(sections);
            } else {
               fromSectionsList = null;
            }
            if (fromSectionsList == null) {
               statementBinder.bindNull(3);
            } else {
               statementBinder.bindString(3, fromSectionsList);
            }

            final Map<String, Question.UserState> userState = test.getUserState();
            PastYearQuestionTestDaoImpl.this.__dateConverter.getClass();
            // userState is also stored as JSON text, and a null map binds NULL.
            if (userState != null) {
               fromUserStateMap = JsonUtil.serializer.toJson(userState);
            }
            if (fromUserStateMap == null) {
               statementBinder.bindNull(4);
            } else {
               statementBinder.bindString(4, fromUserStateMap);
            }

            if (test.getType() == null) {
               statementBinder.bindNull(5);
            } else {
               statementBinder.bindString(5, test.getType());
            }

            // Time is stored as the long from Converters.toTimestamp, or NULL when that returns
            // null. Note that bindLong and bindDouble take the value first and the position
            // second, the reverse of bindString and bindNull.
            final Long timestamp = Converters.toTimestamp(test.getTime());
            if (timestamp == null) {
               statementBinder.bindNull(6);
            } else {
               statementBinder.bindLong(timestamp, 6);
            }

            final TestEntity.Duration performance = test.getPerformance();
            // Performance is flattened into columns 7-18. When it is absent, all twelve columns
            // are NULL. This keeps "no performance" distinct from a performance whose counts are
            // all 0.
            if (performance != null) {
               // Counts and times bind as integers; marks and accuracy bind as doubles.
               statementBinder.bindLong(performance.getCorrect(), 7);
               statementBinder.bindLong(performance.getWrong(), 8);
               statementBinder.bindLong(performance.getUnAttempt(), 9);
               statementBinder.bindLong(performance.getAttempt(), 10);
               statementBinder.bindDouble(performance.getPositiveMarks(), 11);
               statementBinder.bindDouble(performance.getNegativeMarks(), 12);
               statementBinder.bindDouble(performance.getMaxPositiveMarks(), 13);
               statementBinder.bindDouble(performance.getMaxNegativeMarks(), 14);
               statementBinder.bindLong(performance.getMaxTime(), 15);
               statementBinder.bindLong(performance.getTimeTaken(), 16);
               statementBinder.bindDouble(performance.getAccuracy(), 17);
               statementBinder.bindLong(performance.getTotalQuestions(), 18);
            } else {
               statementBinder.bindNull(7);
               statementBinder.bindNull(8);
               statementBinder.bindNull(9);
               statementBinder.bindNull(10);
               statementBinder.bindNull(11);
               statementBinder.bindNull(12);
               statementBinder.bindNull(13);
               statementBinder.bindNull(14);
               statementBinder.bindNull(15);
               statementBinder.bindNull(16);
               statementBinder.bindNull(17);
               statementBinder.bindNull(18);
            }

            final TestEntity.TestMetadata metadata = test.getMetadata();
            // Metadata fills columns 19-27. Each string field can be NULL on its own even when
            // metadata is present.
            if (metadata != null) {
               if (metadata.getId() == null) {
                  statementBinder.bindNull(19);
               } else {
                  statementBinder.bindString(19, metadata.getId());
               }

               if (metadata.getCountry() == null) {
                  statementBinder.bindNull(20);
               } else {
                  statementBinder.bindString(20, metadata.getCountry());
               }

               if (metadata.getExamGroup() == null) {
                  statementBinder.bindNull(21);
               } else {
                  statementBinder.bindString(21, metadata.getExamGroup());
               }

               if (metadata.getExam() == null) {
                  statementBinder.bindNull(22);
               } else {
                  statementBinder.bindString(22, metadata.getExam());
               }

               if (metadata.getSubject() == null) {
                  statementBinder.bindNull(23);
               } else {
                  statementBinder.bindString(23, metadata.getSubject());
               }

               if (metadata.getChapter() == null) {
                  statementBinder.bindNull(24);
               } else {
                  statementBinder.bindString(24, metadata.getChapter());
               }

               if (metadata.getPaperId() == null) {
                  statementBinder.bindNull(25);
               } else {
                  statementBinder.bindString(25, metadata.getPaperId());
               }

               if (metadata.getPaperTitle() == null) {
                  statementBinder.bindNull(26);
               } else {
                  statementBinder.bindString(26, metadata.getPaperTitle());
               }

               // isStrict is stored as 1 or 0. It is NULL only when the whole metadata object is
               // absent.
               statementBinder.bindLong((long)(metadata.isStrict() ? 1 : 0), 27);
            } else {
               statementBinder.bindNull(19);
               statementBinder.bindNull(20);
               statementBinder.bindNull(21);
               statementBinder.bindNull(22);
               statementBinder.bindNull(23);
               statementBinder.bindNull(24);
               statementBinder.bindNull(25);
               statementBinder.bindNull(26);
               statementBinder.bindNull(27);
            }
         }
      };
      // The delete adapter matches on testId alone.
      this.__deleteAdapterOfTestEntity = new DeleteAdapter(database);
      // update adapter: built but not kept
      new androidx.room.h_2(database, 0) {
         @Override
         public final String createQuery() {
            return "UPDATE OR REPLACE `past_year_question_tests` SET `testId` = ?,`title` = ?,`sections` = ?,`userState` = ?,`type` = ?,`time` = ?,`performance_correct` = ?,`performance_wrong` = ?,`performance_unAttempt` = ?,`performance_attempt` = ?,`performance_positiveMarks` = ?,`performance_negativeMarks` = ?,`performance_maxPositiveMarks` = ?,`performance_maxNegativeMarks` = ?,`performance_maxTime` = ?,`performance_timeTaken` = ?,`performance_accuracy` = ?,`performance_totalQuestions` = ?,`metadata_id` = ?,`metadata_country` = ?,`metadata_examGroup` = ?,`metadata_exam` = ?,`metadata_subject` = ?,`metadata_chapter` = ?,`metadata_paperId` = ?,`metadata_paperTitle` = ?,`metadata_isStrict` = ? WHERE `testId` = ?";
         }

         @Override
         public final void bind(final StatementBinder statementBinder, final Object value) {
            final TestEntity test = (TestEntity) value;
            if (test.getTestId() == null) {
               statementBinder.bindNull(1);
            } else {
               statementBinder.bindString(1, test.getTestId());
            }

            if (test.getTitle() == null) {
               statementBinder.bindNull(2);
            } else {
               statementBinder.bindString(2, test.getTitle());
            }

            final List<TestEntity.TestPaperGroup> sections = test.getSections();
            PastYearQuestionTestDaoImpl.this.__listConverter.getClass();
            String fromUserStateMap = null;
            final String fromSectionsList;
            if (sections != null) {
               fromSectionsList = JsonUtil.serializer.toJson(sections);
            } else {
               fromSectionsList = null;
            }
            if (fromSectionsList == null) {
               statementBinder.bindNull(3);
            } else {
               statementBinder.bindString(3, fromSectionsList);
            }

            final Map<String, Question.UserState> userState = test.getUserState();
            PastYearQuestionTestDaoImpl.this.__dateConverter.getClass();
            if (userState != null) {
               fromUserStateMap = JsonUtil.serializer.toJson(userState);
            }
            if (fromUserStateMap == null) {
               statementBinder.bindNull(4);
            } else {
               statementBinder.bindString(4, fromUserStateMap);
            }

            if (test.getType() == null) {
               statementBinder.bindNull(5);
            } else {
               statementBinder.bindString(5, test.getType());
            }

            final Long timestamp = Converters.toTimestamp(test.getTime());
            if (timestamp == null) {
               statementBinder.bindNull(6);
            } else {
               statementBinder.bindLong(timestamp, 6);
            }

            final TestEntity.Duration performance = test.getPerformance();
            if (performance != null) {
               statementBinder.bindLong(performance.getCorrect(), 7);
               statementBinder.bindLong(performance.getWrong(), 8);
               statementBinder.bindLong(performance.getUnAttempt(), 9);
               statementBinder.bindLong(performance.getAttempt(), 10);
               statementBinder.bindDouble(performance.getPositiveMarks(), 11);
               statementBinder.bindDouble(performance.getNegativeMarks(), 12);
               statementBinder.bindDouble(performance.getMaxPositiveMarks(), 13);
               statementBinder.bindDouble(performance.getMaxNegativeMarks(), 14);
               statementBinder.bindLong(performance.getMaxTime(), 15);
               statementBinder.bindLong(performance.getTimeTaken(), 16);
               statementBinder.bindDouble(performance.getAccuracy(), 17);
               statementBinder.bindLong(performance.getTotalQuestions(), 18);
            } else {
               statementBinder.bindNull(7);
               statementBinder.bindNull(8);
               statementBinder.bindNull(9);
               statementBinder.bindNull(10);
               statementBinder.bindNull(11);
               statementBinder.bindNull(12);
               statementBinder.bindNull(13);
               statementBinder.bindNull(14);
               statementBinder.bindNull(15);
               statementBinder.bindNull(16);
               statementBinder.bindNull(17);
               statementBinder.bindNull(18);
            }

            final TestEntity.TestMetadata metadata = test.getMetadata();
            if (metadata != null) {
               if (metadata.getId() == null) {
                  statementBinder.bindNull(19);
               } else {
                  statementBinder.bindString(19, metadata.getId());
               }

               if (metadata.getCountry() == null) {
                  statementBinder.bindNull(20);
               } else {
                  statementBinder.bindString(20, metadata.getCountry());
               }

               if (metadata.getExamGroup() == null) {
                  statementBinder.bindNull(21);
               } else {
                  statementBinder.bindString(21, metadata.getExamGroup());
               }

               if (metadata.getExam() == null) {
                  statementBinder.bindNull(22);
               } else {
                  statementBinder.bindString(22, metadata.getExam());
               }

               if (metadata.getSubject() == null) {
                  statementBinder.bindNull(23);
               } else {
                  statementBinder.bindString(23, metadata.getSubject());
               }

               if (metadata.getChapter() == null) {
                  statementBinder.bindNull(24);
               } else {
                  statementBinder.bindString(24, metadata.getChapter());
               }

               if (metadata.getPaperId() == null) {
                  statementBinder.bindNull(25);
               } else {
                  statementBinder.bindString(25, metadata.getPaperId());
               }

               if (metadata.getPaperTitle() == null) {
                  statementBinder.bindNull(26);
               } else {
                  statementBinder.bindString(26, metadata.getPaperTitle());
               }

               statementBinder.bindLong((long)(metadata.isStrict() ? 1 : 0), 27);
            } else {
               statementBinder.bindNull(19);
               statementBinder.bindNull(20);
               statementBinder.bindNull(21);
               statementBinder.bindNull(22);
               statementBinder.bindNull(23);
               statementBinder.bindNull(24);
               statementBinder.bindNull(25);
               statementBinder.bindNull(26);
               statementBinder.bindNull(27);
            }

            // Both the SET value and the WHERE key come from the same getTestId, so an update
            // never moves a row to another id.
            if (test.getTestId() == null) {
               statementBinder.bindNull(28);
            } else {
               statementBinder.bindString(28, test.getTestId());
            }
         }
      };
   }

   /**
    * Writes go through executeWrite and take no cancellation signal, unlike the reads below.
    */
   @Override
   public final Object updateTest(final TestEntity test, final TestUpdateContinuation continuation) {
      final UpdateTestCallable callable = new UpdateTestCallable(this, test);
      return DbCalls.executeWrite(this.__db, callable, continuation);
   }

   @Override
   public final PastYearTestPagingSource getTestsByType(final String type) {
      // Newest first. SQLite sorts NULL below every value, so rows with a NULL time come last in
      // DESC order. A null type binds NULL, and "type = NULL" is never true, so a null type
      // returns no rows.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.Companion.a(1, "SELECT * FROM past_year_question_tests WHERE type = ? ORDER BY time DESC");
      if (type == null) {
         statement.bindNull(1);
      }
      else {
         statement.bindString(1, type);
      }
      // The table name tells the paging source which table its data depends on.
      return new PastYearTestPagingSource(this, statement, this.__db, new String[] { "past_year_question_tests" });
   }

   @Override
   public final Object getTestById(final String id, final ContinuationFrame continuation) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.Companion.a(1, "SELECT * FROM past_year_question_tests WHERE testId = ?");
      if (id == null) {
         statement.bindNull(1);
      }
      else {
         statement.bindString(1, id);
      }
      // Each call gets its own signal, so cancelling one lookup never touches another. A null id
      // matches no row, for the same reason as a null type.
      final CancellationSignal signal = new CancellationSignal();
      final TestByIdCallable callable = new TestByIdCallable(this, statement);
      return DbCalls.execute(this.__db, signal, callable, continuation);
   }

   /**
    * Every entity in the array is written through the write path in one executeWrite call.
    */
   @Override
   public final Object upsertTests(final TestEntity[] test, final ContinuationFrame continuation) {
      final UpsertTestsCallable callable = new UpsertTestsCallable(this, test);
      return DbCalls.executeWrite(this.__db, callable, continuation);
   }

   @Override
   public final t0_2 observeTestCount() {
      // COUNT(*) counts every row, including any with a NULL testId. getTestCount uses
      // COUNT(testId), which skips those rows, so the two counts can differ.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.Companion.a(0, "SELECT COUNT(*) FROM past_year_question_tests");
      final String[] tables = { "past_year_question_tests" };
      final TotalCountCallable callable = new TotalCountCallable(this, statement);
      return DbCalls.createFlow(this.__db, tables, callable);
   }

   @Override
   public final androidx.room.w_2 observeTestSummaries() {
      // The embedded columns are listed by name and the plain ones are aliased to their own names.
      // Any reader that maps by name depends on these exact aliases.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.Companion.a(0,
              "SELECT `performance_correct`, `performance_wrong`, `performance_unAttempt`, `performance_attempt`, `performance_positiveMarks`, `performance_negativeMarks`, `performance_maxPositiveMarks`, `performance_maxNegativeMarks`, `performance_maxTime`, `performance_timeTaken`, `performance_accuracy`, `performance_totalQuestions`, `metadata_id`, `metadata_country`, `metadata_examGroup`, `metadata_exam`, `metadata_subject`, `metadata_chapter`, `metadata_paperId`, `metadata_paperTitle`, `metadata_isStrict`, `past_year_question_tests`.`testId` AS `testId`, `past_year_question_tests`.`title` AS `title`, `past_year_question_tests`.`sections` AS `sections`, `past_year_question_tests`.`userState` AS `userState`, `past_year_question_tests`.`type` AS `type`, `past_year_question_tests`.`time` AS `time` FROM past_year_question_tests ORDER BY time DESC");
      return this.__db.e.b(new String[] { "past_year_question_tests" }, false, new TestSummariesCallable(this, statement));
   }

   @Override
   public final Object getTestCount(final Continuation<? super Integer> continuation) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.Companion.a(0, "SELECT COUNT(testId) FROM past_year_question_tests");
      final CancellationSignal signal = new CancellationSignal();
      final Callable<Integer> callable = new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final Cursor query = DbUtil.query(PastYearQuestionTestDaoImpl.this.__db, statement, false);
            try {
               // COUNT always returns exactly one non-NULL row, so this gives 0 for an empty
               // table. Null comes back only if the cursor is empty.
               return query.moveToFirst() && !query.isNull(0) ? Integer.valueOf(query.getInt(0)) : null;
            }
            finally {
               query.close();
               statement.release();
            }
         }
      };
      return DbCalls.execute(this.__db, signal, callable, continuation);
   }

   @Override
   public final Object countTestsByIds(final String[] ids, final QueryContinuation continuation) {
      // Builds "IN (" followed by one placeholder per id. For example, 3 ids give three
      // placeholders bound at 1, 2 and 3. SQLite caps the number of bound parameters, so very
      // large arrays can fail.
      final StringBuilder builder = androidx.compose.material.b_2.F("SELECT COUNT(testId) FROM past_year_question_tests WHERE testId IN (");
      final int length = ids.length;
      DbCalls.appendPlaceholders(length, builder);
      final String sql = builder.append(")").toString();
      final RoomSQLiteQuery statement = RoomSQLiteQuery.Companion.a(length + 0, sql);
      // The position advances for null ids too, keeping every bind aligned with its placeholder. A
      // NULL never matches in IN, so null ids add nothing to the count.
      int index = 1;
      for (final String id : ids) {
         if (id == null) {
            statement.bindNull(index);
         }
         else {
            statement.bindString(index, id);
         }
         index++;
      }
      final CancellationSignal signal = new CancellationSignal();
      final CountCallable callable = new CountCallable(this, statement);
      return DbCalls.execute(this.__db, signal, callable, continuation);
   }

   @Override
   public final Object getTestsByIds(final String[] ids, final QueryContinuation continuation) {
      // IN tests set membership, so a duplicate id still returns its row only once. A null id
      // matches nothing.
      final StringBuilder builder = androidx.compose.material.b_2.F("SELECT * FROM past_year_question_tests WHERE testId IN (");
      final int length = ids.length;
      DbCalls.appendPlaceholders(length, builder);
      final String sql = builder.append(")").toString();
      final RoomSQLiteQuery statement = RoomSQLiteQuery.Companion.a(length + 0, sql);
      int index = 1;
      for (final String id : ids) {
         if (id == null) {
            statement.bindNull(index);
         }
         else {
            statement.bindString(index, id);
         }
         index++;
      }
      final CancellationSignal signal = new CancellationSignal();
      final TestsByIdsCallable callable = new TestsByIdsCallable(this, statement);
      return DbCalls.execute(this.__db, signal, callable, continuation);
   }

   @Override
   public final Object getAllTests(final QueryContinuation continuation) {
      // There is no ORDER BY, so the row order is whatever SQLite returns and must not be relied
      // on.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.Companion.a(0,
              "SELECT `performance_correct`, `performance_wrong`, `performance_unAttempt`, `performance_attempt`, `performance_positiveMarks`, `performance_negativeMarks`, `performance_maxPositiveMarks`, `performance_maxNegativeMarks`, `performance_maxTime`, `performance_timeTaken`, `performance_accuracy`, `performance_totalQuestions`, `metadata_id`, `metadata_country`, `metadata_examGroup`, `metadata_exam`, `metadata_subject`, `metadata_chapter`, `metadata_paperId`, `metadata_paperTitle`, `metadata_isStrict`, `past_year_question_tests`.`testId` AS `testId`, `past_year_question_tests`.`title` AS `title`, `past_year_question_tests`.`sections` AS `sections`, `past_year_question_tests`.`userState` AS `userState`, `past_year_question_tests`.`type` AS `type`, `past_year_question_tests`.`time` AS `time` FROM past_year_question_tests");
      final CancellationSignal signal = new CancellationSignal();
      final AllTestsCallable callable = new AllTestsCallable(this, statement);
      return DbCalls.execute(this.__db, signal, callable, continuation);
   }
}
