package org.obvinia.core.workData.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Categories attach to a note through NoteCategoryPost. Deleting a post removes those links by
 * cascade.
 */
@Entity()
public class NotePost {
    @PrimaryKey(autoGenerate = true)
    public int Id;
    @NonNull
    public String Title;
    @NonNull
    public long CreatedOn;
    @Nullable
    public Long EditedOn;
    @NonNull
    public String Body;
    public int Flags;
    public int Index;
}
