/*
 * Implements the Room DAO for the past_year_question_tests table. Writes go through an insert
 * adapter that flattens a TestEntity into 27 columns. In that mapping, sections and userState
 * become JSON via AppConfig.gson, time becomes a Long through Converters.toTimestamp, and the
 * performance and metadata objects spread over prefixed columns that are all NULL when the object
 * is absent. Reads acquire a pooled RoomSQLiteQuery, bind arguments at 1-based positions and hand
 * it to a callable, a paging source, a Flow or LiveData. Suspend methods run through
 * CoroutinesRoom.execute, with inTransaction true for writes and false for reads, and deletes go
 * through DeleteAdapter inside an explicit transaction.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.core.AppConfig;
import app.testanalysis.Question;
import com.tellefen.android.pastyearquestion.database.entity.TestEntity;
import app.database.converter.Converters;
import app.database.converter.ListConverter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public final class PastYearQuestionTestDaoImpl implements PastYearQuestionTestDao {
   /**
    * Public because the helper callables in this package, such as CountCallable, query through
    * dao.__db directly.
    */
   public final RoomDatabase __db;
   /**
    * Used by deleteTests to remove rows by testId.
    */
   public final DeleteAdapter __deleteAdapterOfTestEntity;
   /**
    * Uses INSERT OR REPLACE: when a new row collides with an existing one on a unique or
    * primary-key constraint, SQLite deletes the old row and writes this one, so the insert
    * overwrites instead of failing.
    */
   public final EntityInsertionAdapter<TestEntity> __insertAdapterOfTestEntity;
   public final Converters __dateConverter;
   public final ListConverter __listConverter;

   /**
    * Builds the converters and adapters once per DAO; the adapters read the converter fields and
    * AppConfig.gson only when bind runs, not during construction.
    */
   public PastYearQuestionTestDaoImpl(final RoomDatabase database) {
      this.__listConverter = new ListConverter();
      this.__dateConverter = new Converters();
      this.__db = database;
      this.__insertAdapterOfTestEntity = new EntityInsertionAdapter<TestEntity>(database) {
         @Override
         public final String createQuery() {
            // Column order here fixes the bind positions: testId 1, title 2, sections 3, userState
            // 4, type 5, time 6, the twelve performance columns 7 to 18 and the nine metadata
            // columns 19 to 27, matching the 27 placeholders.
            return "INSERT OR REPLACE INTO `past_year_question_tests` (`testId`,`title`,`sections`,`userState`,`type`,`time`,`performance_correct`,`performance_wrong`,`performance_unAttempt`,`performance_attempt`,`performance_positiveMarks`,`performance_negativeMarks`,`performance_maxPositiveMarks`,`performance_maxNegativeMarks`,`performance_maxTime`,`performance_timeTaken`,`performance_accuracy`,`performance_totalQuestions`,`metadata_id`,`metadata_country`,`metadata_examGroup`,`metadata_exam`,`metadata_subject`,`metadata_chapter`,`metadata_paperId`,`metadata_paperTitle`,`metadata_isStrict`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public final void bind(final SupportSQLiteStatement statementBinder, final TestEntity value) {
            final TestEntity test = value;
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
            // A null list stores NULL, while an empty list is still encoded, as "[]", so the two
            // cases stay distinguishable in the column.
            if (sections != null) {
               fromSectionsList = AppConfig.gson.toJson(sections);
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
            // The user-state map follows the same rule: null stores NULL, and an empty map is
            // written as "{}".
            if (userState != null) {
               fromUserStateMap = AppConfig.gson.toJson(userState);
            }
            if (fromUserStateMap == null) {
               statementBinder.bindNull(4);
            } else {
               statementBinder.bindString(4, fromUserStateMap);
            }

            // type is a plain string column, the one getTestsByType filters on.
            if (test.getType() == null) {
               statementBinder.bindNull(5);
            } else {
               statementBinder.bindString(5, test.getType());
            }

            // The date goes in as the Long from Converters.toTimestamp, and a null result binds
            // NULL at position 6.
            final Long timestamp = Converters.toTimestamp(test.getTime());
            if (timestamp == null) {
               statementBinder.bindNull(6);
            } else {
               statementBinder.bindLong(6, timestamp);
            }

            final TestEntity.Duration performance = test.getPerformance();
            // When performance exists, its twelve fields are bound without null checks, counts and
            // times as longs and marks and accuracy as doubles. As a result, none of positions 7
            // to 18 is NULL on this path.
            if (performance != null) {
               statementBinder.bindLong(7, performance.getCorrect());
               statementBinder.bindLong(8, performance.getWrong());
               statementBinder.bindLong(9, performance.getUnAttempt());
               statementBinder.bindLong(10, performance.getAttempt());
               statementBinder.bindDouble(11, performance.getPositiveMarks());
               statementBinder.bindDouble(12, performance.getNegativeMarks());
               statementBinder.bindDouble(13, performance.getMaxPositiveMarks());
               statementBinder.bindDouble(14, performance.getMaxNegativeMarks());
               statementBinder.bindLong(15, performance.getMaxTime());
               statementBinder.bindLong(16, performance.getTimeTaken());
               statementBinder.bindDouble(17, performance.getAccuracy());
               statementBinder.bindLong(18, performance.getTotalQuestions());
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
            // Each of the eight metadata strings is null-checked on its own, so metadata with some
            // null fields stores NULL only in those columns.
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

               // isStrict is stored as an integer flag: a strict paper stores 1 in
               // metadata_isStrict, a non-strict one stores 0.
               statementBinder.bindLong(27, (long)(metadata.isStrict() ? 1 : 0));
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
      this.__deleteAdapterOfTestEntity = new DeleteAdapter(database);
      // update adapter: built but not kept
      new EntityDeletionOrUpdateAdapter<TestEntity>(database) {
         @Override
         public final String createQuery() {
            // Has 28 placeholders: the 27 SET values in the same order as the insert, then testId
            // again for the WHERE clause.
            return "UPDATE OR REPLACE `past_year_question_tests` SET `testId` = ?,`title` = ?,`sections` = ?,`userState` = ?,`type` = ?,`time` = ?,`performance_correct` = ?,`performance_wrong` = ?,`performance_unAttempt` = ?,`performance_attempt` = ?,`performance_positiveMarks` = ?,`performance_negativeMarks` = ?,`performance_maxPositiveMarks` = ?,`performance_maxNegativeMarks` = ?,`performance_maxTime` = ?,`performance_timeTaken` = ?,`performance_accuracy` = ?,`performance_totalQuestions` = ?,`metadata_id` = ?,`metadata_country` = ?,`metadata_examGroup` = ?,`metadata_exam` = ?,`metadata_subject` = ?,`metadata_chapter` = ?,`metadata_paperId` = ?,`metadata_paperTitle` = ?,`metadata_isStrict` = ? WHERE `testId` = ?";
         }

         @Override
         public final void bind(final SupportSQLiteStatement statementBinder, final TestEntity value) {
            final TestEntity test = value;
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
               fromSectionsList = AppConfig.gson.toJson(sections);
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
               fromUserStateMap = AppConfig.gson.toJson(userState);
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
               statementBinder.bindLong(6, timestamp);
            }

            final TestEntity.Duration performance = test.getPerformance();
            if (performance != null) {
               statementBinder.bindLong(7, performance.getCorrect());
               statementBinder.bindLong(8, performance.getWrong());
               statementBinder.bindLong(9, performance.getUnAttempt());
               statementBinder.bindLong(10, performance.getAttempt());
               statementBinder.bindDouble(11, performance.getPositiveMarks());
               statementBinder.bindDouble(12, performance.getNegativeMarks());
               statementBinder.bindDouble(13, performance.getMaxPositiveMarks());
               statementBinder.bindDouble(14, performance.getMaxNegativeMarks());
               statementBinder.bindLong(15, performance.getMaxTime());
               statementBinder.bindLong(16, performance.getTimeTaken());
               statementBinder.bindDouble(17, performance.getAccuracy());
               statementBinder.bindLong(18, performance.getTotalQuestions());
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

               statementBinder.bindLong(27, (long)(metadata.isStrict() ? 1 : 0));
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

            // Position 28 feeds the WHERE clause, so the row matched is the one whose testId
            // equals this entity's id; a null id binds NULL and matches no row.
            if (test.getTestId() == null) {
               statementBinder.bindNull(28);
            } else {
               statementBinder.bindString(28, test.getTestId());
            }
         }
      };
   }

   @Override
   public final Object updateTest(final TestEntity test, final Continuation<? super Unit> continuation) {
      // Runs TestInsertTask through CoroutinesRoom.execute with inTransaction true and suspends
      // until it finishes.
      final TestInsertTask callable = new TestInsertTask(this, test);
      return CoroutinesRoom.execute(this.__db, true, callable, continuation);
   }

   @Override
   public final PastYearTestPagingSource getTestsByType(final String type) {
      // Returns the newest tests first by time. A null type binds NULL, and type = NULL is never
      // true, so that case yields an empty result.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM past_year_question_tests WHERE type = ? ORDER BY time DESC", 1);
      if (type == null) {
         statement.bindNull(1);
      }
      else {
         statement.bindString(1, type);
      }
      return new PastYearTestPagingSource(this, statement, this.__db, new String[] { "past_year_question_tests" });
   }

   @Override
   public final Object getTestById(final String id, final Continuation<? super TestEntity> continuation) {
      // A null id binds NULL, which matches no row.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM past_year_question_tests WHERE testId = ?", 1);
      if (id == null) {
         statement.bindNull(1);
      }
      else {
         statement.bindString(1, id);
      }
      // The signal lets Room cancel the running query when the calling coroutine is cancelled.
      final CancellationSignal signal = new CancellationSignal();
      final SingleTestQuery callable = new SingleTestQuery(this, statement);
      // inTransaction is false, so the read runs without being wrapped in a transaction.
      return CoroutinesRoom.execute(this.__db, false, signal, callable, continuation);
   }

   @Override
   public final Object upsertTests(final TestEntity[] test, final Continuation<? super Unit> continuation) {
      // Follows the same path as updateTest but for an array, run by TestArrayInsertTask in one
      // execute call with inTransaction true.
      final TestArrayInsertTask callable = new TestArrayInsertTask(this, test);
      return CoroutinesRoom.execute(this.__db, true, callable, continuation);
   }

   @Override
   public final Flow<Integer> observeTestCount() {
      // COUNT(*) counts every row, including any with a NULL testId. count uses
      // COUNT(testId), which skips those rows, so the two counts can differ.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM past_year_question_tests", 0);
      // Listing the table makes Room's invalidation tracker re-run the callable and emit a new
      // count each time past_year_question_tests changes.
      final String[] tables = { "past_year_question_tests" };
      final PastYearTestCountCallable callable = new PastYearTestCountCallable(this, statement);
      // inTransaction is false; the Flow is cold, so the query first runs when the Flow is
      // collected.
      return CoroutinesRoom.createFlow(this.__db, false, tables, callable);
   }

   @Override
   public final LiveData<List<TestEntity>> getGroupsLiveData() {
      // Selects the same columns as the table, listed explicitly with the base columns aliased,
      // and orders them newest first by time.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `performance_correct`, `performance_wrong`, `performance_unAttempt`, `performance_attempt`, `performance_positiveMarks`, `performance_negativeMarks`, `performance_maxPositiveMarks`, `performance_maxNegativeMarks`, `performance_maxTime`, `performance_timeTaken`, `performance_accuracy`, `performance_totalQuestions`, `metadata_id`, `metadata_country`, `metadata_examGroup`, `metadata_exam`, `metadata_subject`, `metadata_chapter`, `metadata_paperId`, `metadata_paperTitle`, `metadata_isStrict`, `past_year_question_tests`.`testId` AS `testId`, `past_year_question_tests`.`title` AS `title`, `past_year_question_tests`.`sections` AS `sections`, `past_year_question_tests`.`userState` AS `userState`, `past_year_question_tests`.`type` AS `type`, `past_year_question_tests`.`time` AS `time` FROM past_year_question_tests ORDER BY time DESC", 0);
      // The LiveData re-runs FullTestRowsIndexedQuery whenever the table is invalidated while the
      // LiveData has active observers; inTransaction is false.
      return this.__db.getInvalidationTracker().createLiveData(new String[] { "past_year_question_tests" }, false, new FullTestRowsIndexedQuery(this, statement));
   }

   @Override
   public final Object count(final Continuation<? super Integer> continuation) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(testId) FROM past_year_question_tests", 0);
      final CancellationSignal signal = new CancellationSignal();
      final Callable<Integer> callable = new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final Cursor query = DBUtil.query(PastYearQuestionTestDaoImpl.this.__db, statement, false, null);
            try {
               // Yields null only when there is no first row or its value is NULL. COUNT always
               // produces one non-null row, so an empty table gives 0.
               return query.moveToFirst() && !query.isNull(0) ? Integer.valueOf(query.getInt(0)) : null;
            }
            finally {
               // The cursor is closed before the pooled statement is released, whether the call
               // succeeds or throws.
               query.close();
               statement.release();
            }
         }
      };
      // This is a read with inTransaction false; the signal created above goes to execute, not to
      // the cursor query inside the callable.
      return CoroutinesRoom.execute(this.__db, false, signal, callable, continuation);
   }

   @Override
   public final Object countTestsByIds(final String[] ids, final Continuation<? super Integer> continuation) {
      // Builds one placeholder per id: for three ids the SQL ends in IN (?,?,?) and three
      // arguments are reserved.
      final StringBuilder builder = new StringBuilder("SELECT COUNT(testId) FROM past_year_question_tests WHERE testId IN (");
      // ids is dereferenced here, so a null array throws NullPointerException before any query is
      // acquired.
      final int length = ids.length;
      // appendPlaceholders writes length comma-separated question marks, and none for an empty
      // array.
      StringUtil.appendPlaceholders(builder, length);
      final String sql = builder.append(")").toString();
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, length + 0);
      // SQLite bind positions start at 1, so the id at array index i goes to position i + 1.
      int index = 1;
      // Duplicate ids each take a placeholder, but a matching row is counted once, since IN only
      // tests membership.
      for (final String id : ids) {
         if (id == null) {
            statement.bindNull(index);
         }
         else {
            statement.bindString(index, id);
         }
         // Incremented after every id, null or not, so positions stay aligned with the
         // placeholders.
         index++;
      }
      final CancellationSignal signal = new CancellationSignal();
      // CountCallable reads the single COUNT value and releases this statement.
      final CountCallable callable = new CountCallable(this, statement);
      return CoroutinesRoom.execute(this.__db, false, signal, callable, continuation);
   }

   @Override
   public final Object getTestsByIds(final String[] ids, final Continuation<? super List<TestEntity>> continuation) {
      // Uses the same placeholder expansion as countTestsByIds. With no ORDER BY, rows come back
      // in whatever order SQLite returns them, not in the order of ids.
      final StringBuilder builder = new StringBuilder("SELECT * FROM past_year_question_tests WHERE testId IN (");
      final int length = ids.length;
      StringUtil.appendPlaceholders(builder, length);
      final String sql = builder.append(")").toString();
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, length + 0);
      // Each id, null included, takes the next 1-based position; a null binds NULL and matches no
      // row.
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
      final FullTestRowsNamedQuery callable = new FullTestRowsNamedQuery(this, statement);
      return CoroutinesRoom.execute(this.__db, false, signal, callable, continuation);
   }

   @Override
   public final Object getAllTests(final Continuation<? super List<TestEntity>> continuation) {
      // Reads every test with explicit, aliased columns. Unlike getGroupsLiveData, the query has
      // no ORDER BY, so the list order is not fixed.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `performance_correct`, `performance_wrong`, `performance_unAttempt`, `performance_attempt`, `performance_positiveMarks`, `performance_negativeMarks`, `performance_maxPositiveMarks`, `performance_maxNegativeMarks`, `performance_maxTime`, `performance_timeTaken`, `performance_accuracy`, `performance_totalQuestions`, `metadata_id`, `metadata_country`, `metadata_examGroup`, `metadata_exam`, `metadata_subject`, `metadata_chapter`, `metadata_paperId`, `metadata_paperTitle`, `metadata_isStrict`, `past_year_question_tests`.`testId` AS `testId`, `past_year_question_tests`.`title` AS `title`, `past_year_question_tests`.`sections` AS `sections`, `past_year_question_tests`.`userState` AS `userState`, `past_year_question_tests`.`type` AS `type`, `past_year_question_tests`.`time` AS `time` FROM past_year_question_tests", 0);
      final CancellationSignal signal = new CancellationSignal();
      final FullTestRowsQuery callable = new FullTestRowsQuery(this, statement);
      return CoroutinesRoom.execute(this.__db, false, signal, callable, continuation);
   }

   @Override
   public final Object deleteTests(final TestEntity[] tests, final Continuation<? super Unit> continuation) {
      // inTransaction true puts the work on Room's transaction executor; the callable still opens
      // its own transaction around the batch.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // The delete adapter runs its statement once per entity. Because the whole batch runs
            // in one transaction, a failure on any entity skips setTransactionSuccessful, and
            // endTransaction then rolls back every delete in the batch.
            PastYearQuestionTestDaoImpl.this.__db.beginTransaction();
            try {
               PastYearQuestionTestDaoImpl.this.__deleteAdapterOfTestEntity.handleMultiple(tests);
               PastYearQuestionTestDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PastYearQuestionTestDaoImpl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }
}
