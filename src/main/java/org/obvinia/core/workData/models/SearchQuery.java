/*
 * Room entity for a stored search. An Id of 0 lets SearchQueryDao_Impl.Insert have SQLite assign a
 * new one.
 */
package org.obvinia.core.workData.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SearchQuery {
    @PrimaryKey(autoGenerate = true)
    public int Id;
    @NonNull
    public String Query;
    @NonNull
    public String NormalizeQuery;
    public long LastSearchTime;
    public int LastDataId;
}
