/*
 * Room entity for one result of a stored search. SearchQueryId ties it to its SearchQuery, and
 * deleting that query cascades to delete its outcomes. SearchQueryId is indexed to support that
 * lookup.
 */
package org.obvinia.core.workData.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(foreignKeys = @ForeignKey(
                entity = SearchQuery.class,
                parentColumns = "Id",
                childColumns = "SearchQueryId",
                onDelete = ForeignKey.CASCADE),
            indices = {@Index("SearchQueryId")})
public class SearchOutcome {
    @PrimaryKey(autoGenerate = true)
    public int Id;
    @NonNull
    public int SearchQueryId;
    public int DataId;
    @NonNull
    public String Title;
    @NonNull
    public int SearchFlags;
    public Long EditedOn;
    public String Root;
    public String Body;
    public int Flags;
    public int LanguageId;
    public int Rate;
}
