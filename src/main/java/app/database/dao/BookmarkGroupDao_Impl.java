/*
 * Implements bookmark-group storage on Room. Each query method acquires a pooled RoomSQLiteQuery,
 * binds its arguments and hands a Callable to CoroutinesRoom to run as a suspending call, passing
 * false for reads and true for writes. The two observe methods instead return Flows that Room
 * re-queries whenever past_year_question_bookmark_groups changes. The constructor builds the
 * insert, update and delete statement adapters once, and each adapter's bind fills the ?
 * placeholders in the column order of its SQL text. Dates are stored as longs through Converters.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Date;
import java.util.concurrent.Callable;

import java.util.List;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.converter.Converters;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class BookmarkGroupDao_Impl implements BookmarkDao {

    /**
     * Used by the adapters' bind methods, which reach it through BookmarkGroupDao_Impl.this before
     * calling the static Converters.toTimestamp.
     */
    public final Converters __converters;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PastYearQuestionBookmarkGroup> __insertAdapterOfPastYearQuestionBookmarkGroup;
    public final BookmarkGroupDeleteAdapter __deleteAdapterOfPastYearQuestionBookmarkGroup;
    public final EntityDeletionOrUpdateAdapter<PastYearQuestionBookmarkGroup> __updateAdapterOfPastYearQuestionBookmarkGroup;

    public BookmarkGroupDao_Impl(RoomDatabase __db) {
        this.__converters = new Converters();
        this.__db = __db;
        // The statement uses INSERT OR REPLACE, so inserting a group whose row conflicts on a
        // unique key replaces the stored row instead of failing.
        this.__insertAdapterOfPastYearQuestionBookmarkGroup = new EntityInsertionAdapter<PastYearQuestionBookmarkGroup>(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `past_year_question_bookmark_groups` (`groupId`,`title`,`createdAt`) VALUES (?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, PastYearQuestionBookmarkGroup object) {
                // Placeholders follow the column list: 1 is groupId, 2 is title and 3 is
                // createdAt. Each nullable value is checked so that null goes to bindNull rather
                // than to bindString.
                PastYearQuestionBookmarkGroup bookmarkGroup = (PastYearQuestionBookmarkGroup) object;
                if (bookmarkGroup.getGroupId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bookmarkGroup.getGroupId());
                }
                if (bookmarkGroup.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookmarkGroup.getTitle());
                }
                Converters converters = BookmarkGroupDao_Impl.this.__converters;
                Date date = bookmarkGroup.getCreatedAt();
                converters.getClass();
                // createdAt is stored as the Long returned by Converters.toTimestamp. A null
                // result binds NULL, and the return then skips bindLong, because parameter 3 is
                // the last one.
                Long delegate = Converters.toTimestamp(date);
                if (delegate == null) {
                    statement.bindNull(3);
                    return;
                }
                statement.bindLong(3, delegate);
            }
        };
        this.__deleteAdapterOfPastYearQuestionBookmarkGroup = new BookmarkGroupDeleteAdapter(__db);
        // Binds four parameters: the three SET columns, then groupId again for the WHERE clause.
        // For a group with id g1, parameters 1 and 4 are both g1, so the row with that id is
        // rewritten in place. OR REPLACE settles a uniqueness conflict by replacing the
        // conflicting row.
        this.__updateAdapterOfPastYearQuestionBookmarkGroup = new EntityDeletionOrUpdateAdapter<PastYearQuestionBookmarkGroup>(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE OR REPLACE `past_year_question_bookmark_groups` SET `groupId` = ?,`title` = ?,`createdAt` = ? WHERE `groupId` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, PastYearQuestionBookmarkGroup object) {
                PastYearQuestionBookmarkGroup bookmarkGroup = (PastYearQuestionBookmarkGroup) object;
                if (bookmarkGroup.getGroupId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bookmarkGroup.getGroupId());
                }
                if (bookmarkGroup.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookmarkGroup.getTitle());
                }
                Converters converters = BookmarkGroupDao_Impl.this.__converters;
                Date date = bookmarkGroup.getCreatedAt();
                converters.getClass();
                Long delegate = Converters.toTimestamp(date);
                if (delegate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, delegate);
                }
                // Parameter 4 feeds WHERE groupId = ?. A null id binds NULL there, which matches
                // no row, so nothing is updated.
                if (bookmarkGroup.getGroupId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bookmarkGroup.getGroupId());
                }
            }
        };
    }

    @Override
    public final Object countGroups(Continuation<? super Integer> continuation) {
        // COUNT(groupId) counts only rows whose groupId is not NULL. The 0 passed to acquire is
        // the number of bind arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(groupId) FROM past_year_question_bookmark_groups", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer count;

                Cursor cursor = DBUtil.query(BookmarkGroupDao_Impl.this.__db, statement, false, null);
                try {
                    // A COUNT query yields one row, so the null result is reached only when the
                    // cursor is empty or the column is NULL.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        count = cursor.getInt(0);
                        return count;
                    }
                    count = null;
                    return count;

                } finally {
                    // Closing the cursor and releasing the statement in finally runs even if
                    // reading throws. The released statement goes back to Room's pool, so this
                    // one-shot query is not reused.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object countGroupsByIds(String[] ids, Continuation<? super Integer> continuation) {
        // Builds one ? per id: for three ids the SQL ends in IN (?,?,?), and acquire reserves
        // three arguments, which the loop binds as parameters 1 to 3 in array order.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(
                "SELECT COUNT(groupId) FROM past_year_question_bookmark_groups WHERE groupId IN ("
        );
        // A null ids array throws NullPointerException here, before any query is built.
        int length = ids.length;
        StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        String sql = builder.toString();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, length + 0);
        int index = 1;
        for (String id : ids) {
            // Null elements bind NULL, which never equals a groupId in SQL, so they add nothing to
            // the count.
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
            index++;
        }
        // GroupCountCallable reads the count and releases the statement. Passing false means the
        // read runs without opening a transaction.
        return CoroutinesRoom.execute(
                this.__db, false,
                new CancellationSignal(),
                new GroupCountCallable(this, statement),
                continuation
        );
    }

    @Override
    public final Flow<Integer> observeGroupCount() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(groupId) FROM past_year_question_bookmark_groups", 0);
        // Unlike the one-shot reads, the Flow's callable keeps this statement and re-runs it
        // whenever Room reports a change to past_year_question_bookmark_groups, so collectors get
        // a fresh count after each write to that table.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"past_year_question_bookmark_groups"},
                new GroupCountFlowCallable(this, statement));
    }

    @Override
    public final Object getAllGroups(Continuation<? super List<PastYearQuestionBookmarkGroup>> continuation) {
        // Columns are selected with explicit aliases and sorted with the newest createdAt first.
        // createdAt holds the converter's long, so the sort compares those numbers.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `past_year_question_bookmark_groups`.`groupId` AS `groupId`, `past_year_question_bookmark_groups`.`title` AS `title`, `past_year_question_bookmark_groups`.`createdAt` AS `createdAt` FROM past_year_question_bookmark_groups ORDER BY createdAt DESC", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new AllGroupsCallable(this, statement), continuation);
    }

    @Override
    public final Object getGroupById(String id, Continuation<? super PastYearQuestionBookmarkGroup> continuation) {
        // A null id binds NULL, and groupId = NULL matches no row, so the lookup then finds
        // nothing.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM past_year_question_bookmark_groups WHERE groupId = ?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new GroupByIdCallable(this, statement), continuation);
    }

    @Override
    public final Object getGroupsByIds(String[] ids, Continuation<? super List<PastYearQuestionBookmarkGroup>> continuation) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(
                "SELECT * FROM past_year_question_bookmark_groups WHERE groupId IN ("
        );
        int length = ids.length;
        StringUtil.appendPlaceholders(builder, length);
        // ORDER BY has to follow the closing parenthesis of the IN list, so it is appended
        // together with it. Results come newest first.
        builder.append(") ORDER BY createdAt DESC");
        String sql = builder.toString();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, length + 0);
        int index = 1;
        for (String id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
            index++;
        }
        return CoroutinesRoom.execute(
                this.__db, false,
                new CancellationSignal(),
                new RecentGroupsCallable(this, statement),
                continuation
        );
    }

    @Override
    public final Flow<List<PastYearQuestionBookmarkGroup>> observeAllGroups() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `past_year_question_bookmark_groups`.`groupId` AS `groupId`, `past_year_question_bookmark_groups`.`title` AS `title`, `past_year_question_bookmark_groups`.`createdAt` AS `createdAt` FROM past_year_question_bookmark_groups ORDER BY createdAt DESC", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"past_year_question_bookmark_groups"},
                new AllGroupsFlowCallable(this, statement));
    }

    @Override
    public final Object insertGroup(
            final PastYearQuestionBookmarkGroup group,
            Continuation<? super Unit> continuation
    ) {
        // Passing true asks CoroutinesRoom to run the write inside a transaction; insertGroups,
        // deleteGroups and updateGroup pass true as well.
        return CoroutinesRoom.execute(this.__db, true, new InsertGroupCallable(this, group), continuation);
    }

    @Override
    public final Object insertGroups(
            final PastYearQuestionBookmarkGroup[] groups,
            Continuation<? super Unit> continuation
    ) {
        return CoroutinesRoom.execute(this.__db, true, new InsertGroupsCallable(this, groups), continuation);
    }

    @Override
    public final Object deleteGroups(
            final PastYearQuestionBookmarkGroup[] groups,
            Continuation<? super Unit> continuation
    ) {
        return CoroutinesRoom.execute(this.__db, true, new DeleteGroupsCallable(this, groups), continuation);
    }

    @Override
    public final Object updateGroup(
            final PastYearQuestionBookmarkGroup group,
            Continuation<? super Unit> continuation
    ) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The update also runs in an explicit transaction. setTransactionSuccessful is
                // reached only if handle returns, so when handle throws, endTransaction in finally
                // rolls the change back.
                __db.beginTransaction();
                try {
                    __updateAdapterOfPastYearQuestionBookmarkGroup.handle(group);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
