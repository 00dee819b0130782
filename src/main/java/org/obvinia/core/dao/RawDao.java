/*
 * Room DAO for arbitrary SQL built at runtime: one call returns a single int and one maps rows to
 * CategoryPost.
 */
package org.obvinia.core.dao;

import androidx.room.Dao;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

import org.obvinia.core.models.CategoryPost;

@Dao
public interface RawDao {
    @RawQuery
    int execSql(SupportSQLiteQuery query);

    @RawQuery
    List<CategoryPost> GetCategoryPostNotExists(SupportSQLiteQuery query);
}
