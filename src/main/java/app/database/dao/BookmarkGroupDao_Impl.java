package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.h_2;
import androidx.room.q_2;
import androidx.room.u_2;
import app.coroutine.CallContinuation;
import app.database.converter.Converters;
import app.sqlite.StatementBinder;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.t0_2;

public final class BookmarkGroupDao_Impl implements BookmarkDao {

    public final Converters __converters;
    public final q_2 __db;
    public final h_2 __insertAdapterOfPastYearQuestionBookmarkGroup;
    public final BookmarkGroupDeleteAdapter __deleteAdapterOfPastYearQuestionBookmarkGroup;
    public final h_2 __updateAdapterOfPastYearQuestionBookmarkGroup;

    public BookmarkGroupDao_Impl(q_2 __db) {
        this.__converters = new Converters();
        this.__db = __db;
        // Insert adapter. A row clashing on a unique key is replaced instead of failing. Positions
        // 1 to 3 follow the column list: groupId, title, createdAt.
        this.__insertAdapterOfPastYearQuestionBookmarkGroup = new h_2(__db, 1) {
            @Override
            public final String c() {
                return "INSERT OR REPLACE INTO `past_year_question_bookmark_groups` (`groupId`,`title`,`createdAt`) VALUES (?,?,?)";
            }

            @Override
            public final void e(StatementBinder statement, Object object) {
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
                // createdAt is stored as the Long from toTimestamp, and a null result binds NULL.
                // Position 3 is the last one, so the early return skips nothing.
                Long delegate = Converters.toTimestamp(date);
                if (delegate == null) {
                    statement.bindNull(3);
                    return;
                }
                statement.bindLong(delegate, 3);
            }
        };
        this.__deleteAdapterOfPastYearQuestionBookmarkGroup = new BookmarkGroupDeleteAdapter(__db);
        // Update adapter. Positions 1 to 3 carry the new values and 4 is the WHERE key.
        this.__updateAdapterOfPastYearQuestionBookmarkGroup = new h_2(__db, 0) {
            @Override
            public final String c() {
                return "UPDATE OR REPLACE `past_year_question_bookmark_groups` SET `groupId` = ?,`title` = ?,`createdAt` = ? WHERE `groupId` = ?";
            }

            @Override
            public final void e(StatementBinder statement, Object object) {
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
                    statement.bindLong(delegate, 3);
                }
                // groupId fills both SET and WHERE from the same getter, so an update rewrites the
                // matched row but never changes its id.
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
        // COUNT(groupId) skips rows whose groupId is NULL.
        u_2 statement = u_2.a_2.a(0, "SELECT COUNT(groupId) FROM past_year_question_bookmark_groups");
        return bb.d_2.Z(this.__db, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer count;

                Cursor cursor = yd.b_2.H(BookmarkGroupDao_Impl.this.__db, statement, false);
                try {
                    // COUNT without GROUP BY always yields exactly one row, so the null branch
                    // only covers a cursor that returns nothing.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        count = cursor.getInt(0);
                        return count;
                    }
                    count = null;
                    return count;

                } finally {
                    cursor.close();
                    statement.f();
                }
            }
        }, continuation);
    }

    /**
     * In SQL a NULL inside IN never matches, so null entries add nothing to the count.
     */
    @Override
    public final Object countGroupsByIds(String[] ids, BatchContinuation continuation) {
        StringBuilder builder = androidx.compose.material.b_2.F(
                "SELECT COUNT(groupId) FROM past_year_question_bookmark_groups WHERE groupId IN ("
        );
        int length = ids.length;
        bb.d_2.u(length, builder);
        builder.append(")");
        String sql = builder.toString();
        // Positions run from 1 to ids.length, so the IN list must carry exactly ids.length
        // placeholders.
        u_2 statement = u_2.a_2.a(length + 0, sql);
        int index = 1;
        for (String id : ids) {
            if (id == null) {
                statement.Y(index);
            } else {
                statement.E(index, id);
            }
            index++;
        }
        return bb.d_2.Z(
                this.__db,
                new CancellationSignal(),
                new GroupCountCallable(this, statement),
                continuation
        );
    }

    @Override
    public final t0_2 observeGroupCount() {
        u_2 statement = u_2.a_2.a(0, "SELECT COUNT(groupId) FROM past_year_question_bookmark_groups");
        // Names the only table the query reads; keep the list and the query in step.
        return bb.d_2.R(this.__db, new String[]{"past_year_question_bookmark_groups"},
                new GroupCountFlowCallable(this, statement));
    }

    @Override
    public final Object getAllGroups(CallContinuation continuation) {
        // DESC puts the newest createdAt first. SQLite sorts NULL lowest, so groups without a date
        // come last.
        u_2 statement = u_2.a_2.a(
                0,
                "SELECT `past_year_question_bookmark_groups`.`groupId` AS `groupId`, `past_year_question_bookmark_groups`.`title` AS `title`, `past_year_question_bookmark_groups`.`createdAt` AS `createdAt` FROM past_year_question_bookmark_groups ORDER BY createdAt DESC"
        );
        return bb.d_2.Z(this.__db, new CancellationSignal(), new AllGroupsCallable(this, statement), continuation);
    }

    @Override
    public final Object getGroupById(String id, CallContinuation continuation) {
        u_2 statement = u_2.a_2.a(
                1,
                "SELECT * FROM past_year_question_bookmark_groups WHERE groupId = ?"
        );
        // In SQL, `groupId = NULL` never matches, so a null id finds no group.
        if (id == null) {
            statement.Y(1);
        } else {
            statement.E(1, id);
        }
        return bb.d_2.Z(this.__db, new CancellationSignal(), new GroupByIdCallable(this, statement), continuation);
    }

    @Override
    public final Object getGroupsByIds(String[] ids, BatchContinuation continuation) {
        StringBuilder builder = androidx.compose.material.b_2.F(
                "SELECT * FROM past_year_question_bookmark_groups WHERE groupId IN ("
        );
        int length = ids.length;
        bb.d_2.u(length, builder);
        // Binds the same way as countGroupsByIds, with the newest groups first.
        builder.append(") ORDER BY createdAt DESC");
        String sql = builder.toString();
        u_2 statement = u_2.a_2.a(length + 0, sql);
        int index = 1;
        for (String id : ids) {
            if (id == null) {
                statement.Y(index);
            } else {
                statement.E(index, id);
            }
            index++;
        }
        return bb.d_2.Z(
                this.__db,
                new CancellationSignal(),
                new RecentGroupsCallable(this, statement),
                continuation
        );
    }

    @Override
    public final t0_2 observeAllGroups() {
        u_2 statement = u_2.a_2.a(
                0,
                "SELECT `past_year_question_bookmark_groups`.`groupId` AS `groupId`, `past_year_question_bookmark_groups`.`title` AS `title`, `past_year_question_bookmark_groups`.`createdAt` AS `createdAt` FROM past_year_question_bookmark_groups ORDER BY createdAt DESC"
        );
        return bb.d_2.R(this.__db, new String[]{"past_year_question_bookmark_groups"},
                new AllGroupsFlowCallable(this, statement));
    }

    @Override
    public final Object insertGroup(
            final PastYearQuestionBookmarkGroup group,
            InsertContinuation continuation
    ) {
        return bb.d_2.a0(this.__db, new InsertGroupCallable(this, group), continuation);
    }

    @Override
    public final Object insertGroups(
            final PastYearQuestionBookmarkGroup[] groups,
            CallContinuation continuation
    ) {
        return bb.d_2.a0(this.__db, new InsertGroupsCallable(this, groups), continuation);
    }

    @Override
    public final Object deleteGroups(
            final PastYearQuestionBookmarkGroup[] groups,
            DeleteContinuation continuation
    ) {
        return bb.d_2.a0(this.__db, new DeleteGroupsCallable(this, groups), continuation);
    }
}
