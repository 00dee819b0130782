/*
 * Room entity for a tree of note categories: ParentId refers to another NoteCategory's Id, and
 * deleting a category cascades to delete every category below it. ParentId is indexed for that
 * child lookup.
 */
package org.obvinia.core.workData.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        foreignKeys = @ForeignKey(
                entity = NoteCategory.class,
                parentColumns = "Id",
                childColumns = "ParentId",
                onDelete = ForeignKey.CASCADE
        ),
        indices = {@Index("ParentId")})
public class NoteCategory {

    @PrimaryKey(autoGenerate = true)
    public int Id;
    @Nullable
    public Integer ParentId;
    @NonNull
    public String Name;
    public String Description;
    @NonNull
    public long CreatedOn;
    @Nullable
    public Long EditedOn;
    public int Flags;
    public int Index;
}
