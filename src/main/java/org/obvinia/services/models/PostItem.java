/*
 * Post list entry holding an id, title, integer flags and a nullable boxed Long EditedOn.
 */
package org.obvinia.services.models;

import androidx.annotation.NonNull;

public class PostItem {
    public int Id;

    @NonNull
    public String Title;

    public Long EditedOn;

    public int Flags;

    /**
     * Leaves every field at its default, so Title and EditedOn start null.
     */
    public PostItem() {

    }

    public PostItem(int Id, String Title, Long EditedOn, int Flags) {
        this.Id = Id;
        this.Title = Title;
        this.EditedOn = EditedOn;
        this.Flags = Flags;
    }
}
