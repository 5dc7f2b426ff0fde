/*
 * Loads at most one test record from a Room query and rebuilds a TestEntity from it, including its
 * nested performance figures and metadata. All columns are first found by name, and then the first
 * row, if there is one, is read. Plain text columns are read directly, sections goes through the
 * DAO's list converter, and userState and time go through its Converters instance. The columns
 * prefixed performance_ and metadata_ are gathered into TestEntity.Duration and
 * TestEntity.TestMetadata, which are passed to the TestEntity constructor. A result with no rows
 * gives null.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.tellefen.android.pastyearquestion.database.entity.TestEntity;

import app.database.converter.Converters;
import app.database.converter.ListConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * One instance serves one run of the query, because call() releases the statement it holds.
 */
public final class SingleTestQuery implements Callable {
    public final PastYearQuestionTestDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public SingleTestQuery(final PastYearQuestionTestDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final PastYearQuestionTestDaoImpl dao = this.dao;
        TestEntity result;
        final RoomDatabase database = dao.__db;
        final Converters converters = dao.__dateConverter;
        final RoomSQLiteQuery statement = this.statement;
        // false tells Room not to copy the cursor into memory, and null means the query has no
        // cancellation signal. The cursor opens outside the try block, so a failure here skips the
        // finally block.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // All 27 column positions are found by name before any row is read.
            // CursorUtil.getColumnIndexOrThrow throws IllegalArgumentException for a missing
            // column, so a schema mismatch fails here, and the finally block still closes the
            // cursor and releases the statement.
            final int index_testId = CursorUtil.getColumnIndexOrThrow(cursor, "testId");
            final int index_title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int index_sections = CursorUtil.getColumnIndexOrThrow(cursor, "sections");
            final int index_userState = CursorUtil.getColumnIndexOrThrow(cursor, "userState");
            final int index_type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int index_time = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            // The columns prefixed performance_ feed TestEntity.Duration, and the columns prefixed
            // metadata_ feed TestEntity.TestMetadata.
            final int index_performance_correct = CursorUtil.getColumnIndexOrThrow(cursor, "performance_correct");
            final int index_performance_wrong = CursorUtil.getColumnIndexOrThrow(cursor, "performance_wrong");
            final int index_performance_unAttempt = CursorUtil.getColumnIndexOrThrow(cursor, "performance_unAttempt");
            final int index_performance_attempt = CursorUtil.getColumnIndexOrThrow(cursor, "performance_attempt");
            final int index_performance_positiveMarks = CursorUtil.getColumnIndexOrThrow(cursor, "performance_positiveMarks");
            final int index_performance_negativeMarks = CursorUtil.getColumnIndexOrThrow(cursor, "performance_negativeMarks");
            final int index_performance_maxPositiveMarks = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxPositiveMarks");
            final int index_performance_maxNegativeMarks = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxNegativeMarks");
            final int index_performance_maxTime = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxTime");
            final int index_performance_timeTaken = CursorUtil.getColumnIndexOrThrow(cursor, "performance_timeTaken");
            final int index_performance_accuracy = CursorUtil.getColumnIndexOrThrow(cursor, "performance_accuracy");
            final int index_performance_totalQuestions = CursorUtil.getColumnIndexOrThrow(cursor, "performance_totalQuestions");
            final int index_metadata_id = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_id");
            final int index_metadata_country = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_country");
            final int index_metadata_examGroup = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_examGroup");
            final int index_metadata_exam = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_exam");
            final int index_metadata_subject = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_subject");
            final int index_metadata_chapter = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_chapter");
            final int index_metadata_paperId = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_paperId");
            final int index_metadata_paperTitle = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_paperTitle");
            final int index_metadata_isStrict = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_isStrict");
            // Only the first row is used, and any further rows are ignored. An empty result skips
            // this block and returns null.
            if (cursor.moveToFirst()) {
                String l_testId;
                if (cursor.isNull(index_testId)) {
                    l_testId = null;
                } else {
                    l_testId = cursor.getString(index_testId);
                }
                String l_title;
                if (cursor.isNull(index_title)) {
                    l_title = null;
                } else {
                    l_title = cursor.getString(index_title);
                }
                final String sectionsValue;
                // sections is stored as one text value and expanded into a List by ListConverter.
                // A NULL column passes null to the converter.
                if (cursor.isNull(index_sections)) {
                    sectionsValue = null;
                } else {
                    sectionsValue = cursor.getString(index_sections);
                }
                // Dereferencing the list converter makes a null field fail here with a
                // NullPointerException, even though toList is called statically.
                dao.__listConverter.getClass();
                java.util.List l_sections = ListConverter.toList(sectionsValue);
                final String userStateValue;
                if (cursor.isNull(index_userState)) {
                    userStateValue = null;
                } else {
                    userStateValue = cursor.getString(index_userState);
                }
                // The same converter instance is used for userState, as a Map, and for time, as a
                // Date.
                converters.getClass();
                java.util.Map l_userState = Converters.toMap(userStateValue);
                String l_type;
                if (cursor.isNull(index_type)) {
                    l_type = null;
                } else {
                    l_type = cursor.getString(index_type);
                }
                // A boxed Long keeps a NULL time apart from zero before Converters.toDate receives
                // it.
                final Long timeValue;
                if (cursor.isNull(index_time)) {
                    timeValue = null;
                } else {
                    timeValue = cursor.getLong(index_time);
                }
                java.util.Date l_time = Converters.toDate(timeValue);
                final String paperTitle;
                final String paperId;
                final String chapter;
                final String subject;
                final String exam;
                final String examGroup;
                final String country;
                final String metadataId;
                final boolean isStrict;
                // The eight metadata text columns follow the same rule, where NULL gives null.
                if (cursor.isNull(index_metadata_id)) {
                    metadataId = null;
                } else {
                    metadataId = cursor.getString(index_metadata_id);
                }
                if (cursor.isNull(index_metadata_country)) {
                    country = null;
                } else {
                    country = cursor.getString(index_metadata_country);
                }
                if (cursor.isNull(index_metadata_examGroup)) {
                    examGroup = null;
                } else {
                    examGroup = cursor.getString(index_metadata_examGroup);
                }
                if (cursor.isNull(index_metadata_exam)) {
                    exam = null;
                } else {
                    exam = cursor.getString(index_metadata_exam);
                }
                if (cursor.isNull(index_metadata_subject)) {
                    subject = null;
                } else {
                    subject = cursor.getString(index_metadata_subject);
                }
                if (cursor.isNull(index_metadata_chapter)) {
                    chapter = null;
                } else {
                    chapter = cursor.getString(index_metadata_chapter);
                }
                if (cursor.isNull(index_metadata_paperId)) {
                    paperId = null;
                } else {
                    paperId = cursor.getString(index_metadata_paperId);
                }
                if (cursor.isNull(index_metadata_paperTitle)) {
                    paperTitle = null;
                } else {
                    paperTitle = cursor.getString(index_metadata_paperTitle);
                }
                // isStrict is stored as an integer, so 0 gives false and any other value, such as
                // 1 or -1, gives true.
                if (cursor.getInt(index_metadata_isStrict) != 0) {
                    isStrict = true;
                } else {
                    isStrict = false;
                }
                // The Duration arguments go in a fixed order: correct, wrong, unAttempt and
                // attempt as int; positiveMarks, negativeMarks, maxPositiveMarks and
                // maxNegativeMarks as double; maxTime and timeTaken as long; accuracy as double;
                // and totalQuestions as int. Swapping two arguments of the same type would still
                // compile but would mix up the fields.
                result = new TestEntity(l_testId, l_title, l_sections, new TestEntity.Duration(cursor.getInt(index_performance_correct), cursor.getInt(index_performance_wrong), cursor.getInt(index_performance_unAttempt), cursor.getInt(index_performance_attempt), cursor.getDouble(index_performance_positiveMarks), cursor.getDouble(index_performance_negativeMarks), cursor.getDouble(index_performance_maxPositiveMarks), cursor.getDouble(index_performance_maxNegativeMarks), cursor.getLong(index_performance_maxTime), cursor.getLong(index_performance_timeTaken), cursor.getDouble(index_performance_accuracy), cursor.getInt(index_performance_totalQuestions)), l_userState, new TestEntity.TestMetadata(metadataId, country, examGroup, exam, subject, chapter, paperId, paperTitle, isStrict), l_type, l_time);
                // Returning inside the try still runs the finally block, so the cursor is closed
                // and the statement released before the caller gets the entity.
                return result;
            }
            // This is reached only when the cursor has no rows.
            result = null;
            return result;
        }
        finally {
            // The cursor closes first and the statement is released after, and this happens on
            // every exit after the cursor opens.
            cursor.close();
            final RoomSQLiteQuery query = this.statement;
            query.release();
        }
    }
}
