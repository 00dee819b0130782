/*
 * Room entity for a category that belongs to a Language and can nest under another Category
 * through ParentId. Both foreign keys cascade on delete, so removing a language or a parent
 * category also removes its child categories. Each foreign key column is indexed, so lookups by
 * language or parent avoid a full scan. equals compares every column, so two loads of the same row
 * are equal only when nothing has changed.
 */
package org.obvinia.core.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(
        foreignKeys = {@ForeignKey(entity = Language.class, parentColumns = "Id", childColumns = "LanguageId", onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = Category.class, parentColumns = "Id", childColumns = "ParentId", onDelete = ForeignKey.CASCADE)},
        indices = {@Index(value = "LanguageId"), @Index(value = "ParentId")}
)
public class Category {
    @PrimaryKey(autoGenerate = true)
    public int Id;
    @NonNull
    public String Name;
    public String Description;
    @Nullable
    public Long EditedOn;
    @NonNull
    public long CreatedOn;
    public int Index;
    public long Flags;
    public int LanguageId;
    // Boxed so it can be null; SQLite does not check a null foreign key, so a category with no
    // parent is allowed.
    @Nullable
    public Integer ParentId;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        Category item = (Category) obj;
        // Any single differing column gives false, e.g. two copies that differ only in EditedOn
        // (null versus 5) are unequal; nullable columns go through Objects.equals so that two
        // nulls still match.
        return (Id != item.Id ||
                !Objects.equals(Name, item.Name) ||
                !Objects.equals(Description, item.Description) ||
                CreatedOn != item.CreatedOn ||
                !Objects.equals(EditedOn, item.EditedOn) ||
                Index != item.Index ||
                Flags != item.Flags ||
                LanguageId != item.LanguageId ||
                !Objects.equals(ParentId, item.ParentId)
        ) ? false : true;
    }
}
