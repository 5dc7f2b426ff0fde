/*
 * Pages test rows out of the database by loading each page with a limit and offset. Each cursor
 * row is mapped into a TestEntity that holds a nested performance object and a nested metadata
 * object. The base class runs the query and watches the given tables; this class only supplies the
 * row mapping in convertRows. Plain text, time and flag columns are turned into lists, maps, dates
 * and booleans along the way.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.tellefen.android.pastyearquestion.database.entity.TestEntity;

import app.database.converter.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.converter.ListConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class PastYearTestPagingSource extends LimitOffsetPagingSource<TestEntity> {
    public final PastYearQuestionTestDaoImpl dao;

    public PastYearTestPagingSource(final PastYearQuestionTestDaoImpl dao,
                                    final RoomSQLiteQuery sourceQuery, final RoomDatabase db,
                                    final String... tableNames) {
        // The query, database and table names go to the base class, which runs the paged query and
        // invalidates on changes to those tables.
        super(sourceQuery, db, tableNames);
        this.dao = dao;
    }

    @Override
    public final ArrayList<TestEntity> convertRows(final Cursor cursor) {
        // Column indexes are looked up by name once per page, before the loop. If a named column
        // is missing from the result, the page load fails with an exception instead of reading the
        // wrong column.
        final int _cursorIndexOfTestId = CursorUtil.getColumnIndexOrThrow(cursor, "testId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(cursor, "sections");
        final int _cursorIndexOfUserState = CursorUtil.getColumnIndexOrThrow(cursor, "userState");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        // Columns with the performance_ prefix are the fields of the nested Duration object.
        final int _cursorIndexOfCorrect = CursorUtil.getColumnIndexOrThrow(cursor, "performance_correct");
        final int _cursorIndexOfWrong = CursorUtil.getColumnIndexOrThrow(cursor, "performance_wrong");
        final int _cursorIndexOfUnAttempt = CursorUtil.getColumnIndexOrThrow(cursor, "performance_unAttempt");
        final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(cursor, "performance_attempt");
        final int _cursorIndexOfPositiveMarks = CursorUtil.getColumnIndexOrThrow(cursor, "performance_positiveMarks");
        final int _cursorIndexOfNegativeMarks = CursorUtil.getColumnIndexOrThrow(cursor, "performance_negativeMarks");
        final int _cursorIndexOfMaxPositiveMarks = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxPositiveMarks");
        final int _cursorIndexOfMaxNegativeMarks = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxNegativeMarks");
        final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(cursor, "performance_maxTime");
        final int _cursorIndexOfTimeTaken = CursorUtil.getColumnIndexOrThrow(cursor, "performance_timeTaken");
        final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "performance_accuracy");
        final int _cursorIndexOfTotalQuestions = CursorUtil.getColumnIndexOrThrow(cursor, "performance_totalQuestions");
        // Columns with the metadata_ prefix are the fields of the nested TestMetadata object.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_id");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_country");
        final int _cursorIndexOfExamGroup = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_examGroup");
        final int _cursorIndexOfExam = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_exam");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_subject");
        final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_chapter");
        final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_paperId");
        final int _cursorIndexOfPaperTitle = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_paperTitle");
        final int _cursorIndexOfIsStrict = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_isStrict");
        // The list capacity comes from the page cursor's row count.
        final ArrayList<TestEntity> _result = new ArrayList<TestEntity>(cursor.getCount());
        // Rows are read in cursor order until moveToNext reports there are none left.
        while (cursor.moveToNext()) {
            final String _tmpTestId;
            if (cursor.isNull(_cursorIndexOfTestId)) {
                _tmpTestId = null;
            } else {
                _tmpTestId = cursor.getString(_cursorIndexOfTestId);
            }
            final String _tmpTitle;
            if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSections;
            if (cursor.isNull(_cursorIndexOfSections)) {
                _tmpSections = null;
            } else {
                _tmpSections = cursor.getString(_cursorIndexOfSections);
            }
            // Sections are stored as one string and turned into a list by ListConverter.toList,
            // which also receives null when the column is NULL.
            final List _tmpSections_1 = ListConverter.toList(_tmpSections);
            final String _tmpUserState;
            if (cursor.isNull(_cursorIndexOfUserState)) {
                _tmpUserState = null;
            } else {
                _tmpUserState = cursor.getString(_cursorIndexOfUserState);
            }
            // User state is stored as text and rebuilt into a map by Converters.toMap.
            final Map _tmpUserState_1 = Converters.toMap(_tmpUserState);
            final String _tmpType;
            if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
            } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
            }
            final Date _tmpTime;
            final Long _tmp;
            // A NULL time is passed to Converters.toDate as a null Long; any other value is read
            // as epoch-style long storage.
            if (cursor.isNull(_cursorIndexOfTime)) {
                _tmp = null;
            } else {
                _tmp = cursor.getLong(_cursorIndexOfTime);
            }
            _tmpTime = Converters.toDate(_tmp);
            final int _tmpCorrect;
            // Primitive columns are read without a NULL check, so a NULL value is handled by the
            // cursor's own getInt, getLong or getDouble.
            _tmpCorrect = cursor.getInt(_cursorIndexOfCorrect);
            final int _tmpWrong;
            _tmpWrong = cursor.getInt(_cursorIndexOfWrong);
            final int _tmpUnAttempt;
            _tmpUnAttempt = cursor.getInt(_cursorIndexOfUnAttempt);
            final int _tmpAttempt;
            _tmpAttempt = cursor.getInt(_cursorIndexOfAttempt);
            final double _tmpPositiveMarks;
            _tmpPositiveMarks = cursor.getDouble(_cursorIndexOfPositiveMarks);
            final double _tmpNegativeMarks;
            _tmpNegativeMarks = cursor.getDouble(_cursorIndexOfNegativeMarks);
            final double _tmpMaxPositiveMarks;
            _tmpMaxPositiveMarks = cursor.getDouble(_cursorIndexOfMaxPositiveMarks);
            final double _tmpMaxNegativeMarks;
            _tmpMaxNegativeMarks = cursor.getDouble(_cursorIndexOfMaxNegativeMarks);
            final long _tmpMaxTime;
            _tmpMaxTime = cursor.getLong(_cursorIndexOfMaxTime);
            final long _tmpTimeTaken;
            _tmpTimeTaken = cursor.getLong(_cursorIndexOfTimeTaken);
            final double _tmpAccuracy;
            _tmpAccuracy = cursor.getDouble(_cursorIndexOfAccuracy);
            final int _tmpTotalQuestions;
            _tmpTotalQuestions = cursor.getInt(_cursorIndexOfTotalQuestions);
            // The twelve performance values are passed in constructor order. Adding or reordering
            // a Duration field needs the same change to this argument list.
            final TestEntity.Duration _tmpPerformance = new TestEntity.Duration(_tmpCorrect,_tmpWrong,_tmpUnAttempt,_tmpAttempt,_tmpPositiveMarks,_tmpNegativeMarks,_tmpMaxPositiveMarks,_tmpMaxNegativeMarks,_tmpMaxTime,_tmpTimeTaken,_tmpAccuracy,_tmpTotalQuestions);
            final String _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCountry;
            if (cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
            } else {
                _tmpCountry = cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpExamGroup;
            if (cursor.isNull(_cursorIndexOfExamGroup)) {
                _tmpExamGroup = null;
            } else {
                _tmpExamGroup = cursor.getString(_cursorIndexOfExamGroup);
            }
            final String _tmpExam;
            if (cursor.isNull(_cursorIndexOfExam)) {
                _tmpExam = null;
            } else {
                _tmpExam = cursor.getString(_cursorIndexOfExam);
            }
            final String _tmpSubject;
            if (cursor.isNull(_cursorIndexOfSubject)) {
                _tmpSubject = null;
            } else {
                _tmpSubject = cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpChapter;
            if (cursor.isNull(_cursorIndexOfChapter)) {
                _tmpChapter = null;
            } else {
                _tmpChapter = cursor.getString(_cursorIndexOfChapter);
            }
            final String _tmpPaperId;
            if (cursor.isNull(_cursorIndexOfPaperId)) {
                _tmpPaperId = null;
            } else {
                _tmpPaperId = cursor.getString(_cursorIndexOfPaperId);
            }
            final String _tmpPaperTitle;
            if (cursor.isNull(_cursorIndexOfPaperTitle)) {
                _tmpPaperTitle = null;
            } else {
                _tmpPaperTitle = cursor.getString(_cursorIndexOfPaperTitle);
            }
            final boolean _tmpIsStrict;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfIsStrict);
            // Any nonzero stored integer becomes true: 1 gives true and 0 gives false.
            _tmpIsStrict = _tmp_1 != 0;
            final TestEntity.TestMetadata _tmpMetadata = new TestEntity.TestMetadata(_tmpId,_tmpCountry,_tmpExamGroup,_tmpExam,_tmpSubject,_tmpChapter,_tmpPaperId,_tmpPaperTitle,_tmpIsStrict);
            // The entity is built from its parts, with performance and metadata nested inside it,
            // then added to the page in row order.
            final TestEntity _item = new TestEntity(_tmpTestId,_tmpTitle,_tmpSections_1,_tmpPerformance,_tmpUserState_1,_tmpMetadata,_tmpType,_tmpTime);
            _result.add(_item);
        }
        return _result;
    }
}
