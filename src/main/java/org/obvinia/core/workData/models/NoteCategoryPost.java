/*
 * Join entity that links note categories and note posts many to many. The composite primary key
 * lets a post appear at most once in a given category. Deleting either the category or the post
 * removes the link through the cascading foreign keys.
 */
package org.obvinia.core.workData.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

@Entity(foreignKeys = {@ForeignKey(
                entity = NoteCategory.class,
                parentColumns = "Id",
                childColumns = "NoteCategoryId",
                onDelete = ForeignKey.CASCADE),
            @ForeignKey(
                entity = NotePost.class,
                parentColumns = "Id",
                childColumns = "NotePostId",
                onDelete = ForeignKey.CASCADE)},
        indices = {@Index("NoteCategoryId"), @Index("NotePostId")},
        primaryKeys = {"NoteCategoryId", "NotePostId"})
public class NoteCategoryPost {
    @NonNull
    public int NoteCategoryId;
    @NonNull
    public int NotePostId;
    @NonNull
    public int Index;

    // The constructor sets all three columns, so Room can build rows through it.
    public NoteCategoryPost(int noteCategoryId, int notePostId, int index) {
        NoteCategoryId = noteCategoryId;
        NotePostId = notePostId;
        Index = index;
    }
}
