/*
 * Room entity for a post with a title, a body and optional tags, stored per language. Title and
 * Body are required columns. PostDao selects rows from this table and searches its Title and Body.
 * Category placement lives in CategoryPost rather than on this class.
 */
package org.obvinia.core.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Deleting the language removes the post, and removing a post removes its CategoryPost links.
 * Most PostDao queries return only posts whose lowest Flags bit is set.
 */
@Entity(
        foreignKeys = @ForeignKey(entity = Language.class, parentColumns = "Id", childColumns = "LanguageId", onDelete = ForeignKey.CASCADE),
        indices = @Index(value = "LanguageId")
)
public class Post {
    @PrimaryKey(autoGenerate = true)
    public int Id;
    @NonNull
    public String Title;
    /**
     * Body is what searchBodyPosts matches and what getBodySubString cuts excerpts from.
     */
    @NonNull
    public String Body;
    @NonNull
    public long CreatedOn;
    /**
     * GetPostEditedTime observes this column on its own, so editing code that sets it lets
     * watchers react without reloading the whole post.
     */
    @Nullable
    public Long EditedOn;
    public String Tags;
    /**
     * This is separate from CategoryPost.Index: PostDao orders category listings and navigation by
     * the link's Index, not this one.
     */
    public int Index;
    /**
     * An int here but a long in Category; PostDao tests Flags&(1<<0), so a value of 1 or 3 passes
     * and 0 or 2 is filtered out.
     */
    public int Flags;
    public int LanguageId;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        Post item = (Post) obj;
        // All nine columns must match, Body included, so a post whose Body or Tags changed
        // compares unequal even when Id and EditedOn are the same.
        return (
                Id != item.Id ||
                        !Objects.equals(Title, item.Title) ||
                        !Objects.equals(Body, item.Body) ||
                        !Objects.equals(Tags, item.Tags) ||
                        CreatedOn != item.CreatedOn ||
                        !Objects.equals(EditedOn, item.EditedOn) ||
                        Index != item.Index ||
                        Flags != item.Flags ||
                        LanguageId != item.LanguageId

        ) ? false : true;
    }
}
