/*
 * Join entity that places a post in a category at a position Index. The composite key (CategoryId,
 * PostId) lets a post appear at most once per category. Deleting either the category or the post
 * cascades to the link. PostDao sorts category listings and next/previous navigation by this
 * Index, with PostId breaking ties.
 */
package org.obvinia.core.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(primaryKeys = {"CategoryId", "PostId"},
        foreignKeys = {@ForeignKey(entity = Category.class, parentColumns = "Id", childColumns = "CategoryId", onDelete = ForeignKey.CASCADE), @ForeignKey(entity = Post.class, parentColumns = "Id", childColumns = "PostId", onDelete = ForeignKey.CASCADE)})
public class CategoryPost {
    @NonNull
    public int CategoryId;
    @NonNull
    public int PostId;
    @NonNull
    public int Index;

    // RawDao_Impl builds links through this constructor, in the order CategoryId, PostId, Index.
    public CategoryPost(int categoryId, int postId, int index)
    {
        CategoryId = categoryId;
        PostId = postId;
        Index = index;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        CategoryPost item = (CategoryPost) obj;

        // All three fields must match, so the same pair at a different Index counts as a different
        // link.
        return (CategoryId != item.CategoryId ||
                PostId != item.PostId ||
                Index != item.Index
        ) ? false : true;
    }
}
