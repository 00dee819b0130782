/*
 * Room entity for a language, the parent row of both Category and Post through their cascading
 * LanguageId keys. Name and LanguageCulture are required columns. The other columns may be null.
 * equals compares the row column by column.
 */
package org.obvinia.core.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity
public class Language {
    @PrimaryKey(autoGenerate = true)
    public int Id;
    @NonNull
    public String Name;
    @NonNull
    public String LanguageCulture;
    public String UniqueSeoCode;
    public String FlagEmojiCode;
    /**
     * Boxed Boolean, so the column can hold null as well as true or false.
     */
    public Boolean Rtl;

    /**
     * Parameter names match the field names, which is how Room maps columns to this constructor
     * when it reads rows.
     */
    public Language(
            int Id,
            String Name,
            String LanguageCulture,
            String UniqueSeoCode,
            String FlagEmojiCode,
            Boolean Rtl)
    {
        this.Id = Id;
        this.Name = Name;
        this.Rtl = Rtl;
        this.FlagEmojiCode = FlagEmojiCode;
        this.UniqueSeoCode = UniqueSeoCode;
        this.LanguageCulture = LanguageCulture;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        Language item = (Language) obj;
        // Name and LanguageCulture are compared with equals directly because they are non-null
        // columns, while the optional SEO and emoji codes go through Objects.equals so two nulls
        // match.
        return (Id != item.Id ||
                !Name.equals(item.Name) ||
                !LanguageCulture.equals(item.LanguageCulture) ||
                !Objects.equals(UniqueSeoCode, item.UniqueSeoCode) ||
                !Objects.equals(FlagEmojiCode, item.FlagEmojiCode) ||
                Rtl != item.Rtl
        ) ? false : true;
    }
}
