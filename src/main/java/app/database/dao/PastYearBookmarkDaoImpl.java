/*
 * Carries out the bookmark queries against the past_year_question_bookmarked table. Each suspend
 * method builds and binds a RoomSQLiteQuery, or picks a write helper, then wraps it in a Callable
 * and hands it to CoroutinesRoom.execute. Writes run inside a transaction, and reads get a
 * CancellationSignal. The separate callables and the paging source turn cursors into results and
 * reach the database through this object's __db. observeCount returns a Flow that reruns one
 * callable whenever the table changes.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.tellefen.android.core.models.QuestionType;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import app.database.converter.Converters;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import kotlin.Unit;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PastYearBookmarkDaoImpl implements QuestionDao {
    // The database shared with every callable and paging source this class creates; they read it
    // through this field.
    public final RoomDatabase __db;

    // Writes whole bookmark rows, replacing any row that conflicts.
    public final EntityInsertionAdapter<PastYearQuestionBookmarked> __insertAdapterOfPastYearQuestionBookmarked;

    // Used by deleteBookmarks to remove rows matched by questionId and groupId.
    public final BookmarkDeletionAdapter __deleteAdapterOfPastYearQuestionBookmarked;

    // Single-parameter delete of a whole group, kept for reuse across calls.
    public final DeleteByGroupStatement deleteByGroupStatement;

    // One converter instance is made per DAO, but the bind code below calls Converters through
    // static methods.
    public final Converters __converters = new Converters();

    public PastYearBookmarkDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfPastYearQuestionBookmarked = new EntityInsertionAdapter<PastYearQuestionBookmarked>(__db) {
            @Override
            public final String createQuery() {
                // The seven placeholders are bound in this column order by bind below. OR REPLACE
                // turns a key conflict into a replacement of the old row instead of an error.
                return "INSERT OR REPLACE INTO `past_year_question_bookmarked` (`questionId`,`groupId`,`title`,`subTitle`,`excerpt`,`type`,`createdAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, PastYearQuestionBookmarked entity) {
                // Each nullable string field binds SQL NULL when absent, because a null cannot be
                // bound as a string.
                if (entity.getQuestionId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getQuestionId());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getGroupId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getSubTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSubTitle());
                }
                if (entity.getExcerpt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getExcerpt());
                }
                // The type is stored as its getValue string; a null type, or a null value, is
                // stored as NULL.
                final QuestionType type = entity.getType();
                final String _tmp;
                if (type != null) {
                    _tmp = type.getValue();
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // createdAt is stored as a Long from Converters.toTimestamp; when that returns
                // null, column 7 is NULL.
                final Long _tmp_1 = Converters.toTimestamp(entity.getCreatedAt());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_1);
                }
            }
        };
        this.__deleteAdapterOfPastYearQuestionBookmarked = new BookmarkDeletionAdapter(__db);
        this.deleteByGroupStatement = new DeleteByGroupStatement(__db);
        new DeleteByQuestionStatement(__db);
        // The update adapter is built but not kept
        new EntityDeletionOrUpdateAdapter<PastYearQuestionBookmarked>(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE OR REPLACE `past_year_question_bookmarked` SET `questionId` = ?,`groupId` = ?,`title` = ?,`subTitle` = ?,`excerpt` = ?,`type` = ?,`createdAt` = ? WHERE `questionId` = ? AND `groupId` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, PastYearQuestionBookmarked entity) {
                if (entity.getQuestionId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getQuestionId());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getGroupId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getSubTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSubTitle());
                }
                if (entity.getExcerpt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getExcerpt());
                }
                final QuestionType type = entity.getType();
                final String _tmp;
                if (type != null) {
                    _tmp = type.getValue();
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                final Long _tmp_1 = Converters.toTimestamp(entity.getCreatedAt());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_1);
                }
                if (entity.getQuestionId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getQuestionId());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getGroupId());
                }
            }
        };
    }

    @Override
    public final Object upsert(final PastYearQuestionBookmarked test,
            final Continuation<? super Unit> $completion) {
        final UpsertBookmarkCallable _callable = new UpsertBookmarkCallable(this, test);
        // The flag true makes Room run the callable inside a transaction, so the write is atomic.
        return CoroutinesRoom.execute(__db, true, _callable, $completion);
    }

    @Override
    public final Object getAll(final Continuation<? super List<PastYearQuestionBookmarked>> $completion) {
        final String _sql = "SELECT `past_year_question_bookmarked`.`questionId` AS `questionId`, `past_year_question_bookmarked`.`groupId` AS `groupId`, `past_year_question_bookmarked`.`title` AS `title`, `past_year_question_bookmarked`.`subTitle` AS `subTitle`, `past_year_question_bookmarked`.`excerpt` AS `excerpt`, `past_year_question_bookmarked`.`type` AS `type`, `past_year_question_bookmarked`.`createdAt` AS `createdAt` FROM past_year_question_bookmarked ORDER BY createdAt DESC";
        // No arguments are bound, so the query is acquired with zero slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets Room cancel the running query if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final AllBookmarksCallable _callable = new AllBookmarksCallable(this, _statement);
        // false means this read runs outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Object getQuestionIdsByGroup(final String groupId,
            final Continuation<? super List<String>> $completion) {
        final String _sql = "SELECT questionId FROM past_year_question_bookmarked WHERE groupId = ? ORDER BY createdAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null groupId binds NULL, and "groupId = NULL" matches no rows, so a null group gives
        // no ids.
        if (groupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final QuestionIdListCallable _callable = new QuestionIdListCallable(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Object getByGroupIds(final String[] groupIds,
            final Continuation<? super List<PastYearQuestionBookmarked>> $completion) {
        // Builds the IN list at run time because its length depends on the array. For example,
        // three groupIds give "IN (?,?,?)" and three bind slots; an empty array adds no
        // placeholders.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM past_year_question_bookmarked WHERE groupId IN (");
        final int _inputSize = groupIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        final String _sql = _stringBuilder.append(") ORDER BY createdAt DESC").toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        // Bind indexes in SQLite start at 1, so the first group goes in slot 1.
        int _argIndex = 1;
        for (String _item : groupIds) {
            // A null element binds NULL, which no row's groupId can equal in an IN test.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final BookmarksByGroupsCallable _callable = new BookmarksByGroupsCallable(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Object getDistinctGroupIds(final Continuation<? super List<String>> $completion) {
        // DISTINCT keeps one row per groupId value, with all NULL values counted as one.
        final String _sql = "SELECT DISTINCT groupId FROM past_year_question_bookmarked";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final GroupIdListCallable _callable = new GroupIdListCallable(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Object findBookmark(final String groupId, final String questionId,
            final Continuation<? super PastYearQuestionBookmarked> $completion) {
        // LIMIT 1 stops the read at the first match, so the result is at most one bookmark.
        final String _sql = "SELECT * FROM past_year_question_bookmarked WHERE groupId = ? AND questionId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (groupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupId);
        }
        if (questionId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, questionId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final FindBookmarkCallable _callable = new FindBookmarkCallable(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Object deleteByGroup(final String groupId, final Continuation<? super Unit> $completion) {
        final DeleteByGroupCallable _callable = new DeleteByGroupCallable(this, groupId);
        // The delete runs in a transaction through DeleteByGroupCallable, which gets the groupId
        // from here.
        return CoroutinesRoom.execute(__db, true, _callable, $completion);
    }

    @Override
    public final Object upsertAll(final PastYearQuestionBookmarked[] test,
            final Continuation<? super Unit> $completion) {
        // The whole array is handed to one callable, and the flag true puts the write inside a
        // single transaction.
        final UpsertBookmarksCallable _callable = new UpsertBookmarksCallable(this, test);
        return CoroutinesRoom.execute(__db, true, _callable, $completion);
    }

    @Override
    public final BookmarkPagingSource observeByGroup(final String groupId) {
        final String _sql = "SELECT * FROM past_year_question_bookmarked WHERE groupId = ? ORDER BY createdAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The query is bound here, once; the paging source reruns it for each page it loads.
        _statement.bindString(1, groupId);
        // The paging source watches this table and invalidates itself when bookmark rows change,
        // which triggers a reload.
        final String[] _tables = {"past_year_question_bookmarked"};
        return new BookmarkPagingSource(this, _statement, __db, _tables);
    }

    @Override
    public final Object countByGroupIds(final String[] groupIds,
            final Continuation<? super Integer> $completion) {
        // COUNT(questionId) counts only rows whose questionId is not NULL. For example, groups
        // holding 2 and 5 such rows give 7.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT COUNT(questionId) FROM past_year_question_bookmarked WHERE groupId IN (");
        final int _inputSize = groupIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        final String _sql = _stringBuilder.append(")").toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (String _item : groupIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final BookmarkCountByGroupsCallable _callable = new BookmarkCountByGroupsCallable(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Object findBookmarkById(final String groupId, final String questionId,
            final Continuation<? super PastYearQuestionBookmarked> $completion) {
        final String _sql = "SELECT * FROM past_year_question_bookmarked WHERE groupId = ? AND questionId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (groupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupId);
        }
        if (questionId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, questionId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final FindBookmarkByIdCallable _callable = new FindBookmarkByIdCallable(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Object countByGroup(final String groupId,
            final Continuation<? super Integer> $completion) {
        // An aggregate with no GROUP BY gives one row, so the ORDER BY does not change the count
        // returned.
        final String _sql = "SELECT COUNT(questionId) FROM past_year_question_bookmarked WHERE groupId = ? ORDER BY questionId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (groupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final BookmarkCountByGroupCallable _callable = new BookmarkCountByGroupCallable(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Flow<Integer> observeCount() {
        final String _sql = "SELECT COUNT(questionId) FROM past_year_question_bookmarked";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final String[] _tables = {"past_year_question_bookmarked"};
        final BookmarkCountCallable _callable = new BookmarkCountCallable(this, _statement);
        // createFlow reruns the same callable whenever the table is invalidated. That is why
        // BookmarkCountCallable keeps its query alive instead of releasing it after each run.
        return CoroutinesRoom.createFlow(__db, false, _tables, _callable);
    }

    @Override
    public final Object count(final Continuation<? super Integer> $completion) {
        final String _sql = "SELECT COUNT(questionId) FROM past_year_question_bookmarked";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Unlike the flow's callable, this one is used once, so it releases its query in finally
        // after closing the cursor.
        final Callable<Integer> _callable = new Callable<Integer>() {
            @Override
            public final Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public final Object deleteBookmarks(final PastYearQuestionBookmarked[] bookmarks,
            final Continuation<? super Unit> $completion) {
        // Each bookmark is matched on its questionId and groupId, inside one transaction.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the delete once for each element of the array.
                    __deleteAdapterOfPastYearQuestionBookmarked.handleMultiple(bookmarks);
                    // Marking success before endTransaction commits all the deletes together. If
                    // handleMultiple throws, endTransaction runs without that mark and no delete
                    // is kept.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}
