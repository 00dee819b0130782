/*
 * Hand-written Room implementation of RawDao that runs the supplied query and converts the cursor.
 * Each method closes its cursor in a finally block, so the cursor is released even when reading
 * throws. execSql reduces a result to one int, and GetCategoryPostNotExists builds CategoryPost
 * objects through a tolerant column mapper.
 */
package org.obvinia.core.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import org.obvinia.core.models.CategoryPost;

public final class RawDao_Impl implements RawDao {
    private final RoomDatabase __db;

    public RawDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public int execSql(final SupportSQLiteQuery query) {
        final Cursor _cursor = DBUtil.query(__db, query, false);
        try {
            final int _result;
            // Only the first column of the first row is read, so a statement that returns no rows,
            // such as a plain DELETE, yields 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<CategoryPost> GetCategoryPostNotExists(SupportSQLiteQuery query) {
        final Cursor _cursor = DBUtil.query(__db, query, false);
        try {
            // The cursor's row count is used as the list's initial capacity, so the list does not
            // have to grow while rows are added.
            final List<CategoryPost> _result = new ArrayList<CategoryPost>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CategoryPost _item;
                _item = __entityCursorConverter_orgObviniaCoreModelsCategoryPost(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    private CategoryPost __entityCursorConverter_orgObviniaCoreModelsCategoryPost(
            Cursor cursor) {
        final CategoryPost _entity;
        // getColumnIndex returns -1 for an absent column, and each field then falls back to 0,
        // e.g. a query selecting only CategoryId and PostId builds links with Index 0.
        final int _cursorIndexOfCategoryId = cursor.getColumnIndex("CategoryId");
        final int _cursorIndexOfPostId = cursor.getColumnIndex("PostId");
        final int _cursorIndexOfIndex = cursor.getColumnIndex("Index");
        final int _tmpCategoryId;
        _tmpCategoryId = _cursorIndexOfCategoryId == -1 ? 0 : cursor.getInt(_cursorIndexOfCategoryId);
        final int _tmpPostId;
        _tmpPostId = _cursorIndexOfPostId == -1 ? 0 : cursor.getInt(_cursorIndexOfPostId);
        final int _tmpIndex;
        _tmpIndex = _cursorIndexOfIndex == -1 ? 0 : cursor.getInt(_cursorIndexOfIndex);
        // Uses CategoryPost's three-argument constructor, so the column values arrive in the order
        // CategoryId, PostId, Index.
        _entity = new CategoryPost(_tmpCategoryId,_tmpPostId,_tmpIndex);
        return _entity;
    }
}
