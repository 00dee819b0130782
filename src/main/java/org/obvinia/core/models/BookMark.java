/*
 * ActivityViewState subtype for a bookmark; its constructor sets only Id, Title, Position and
 * Flags and leaves the bindable properties unset.
 */
package org.obvinia.core.models;

public class BookMark extends ActivityViewState
{
    public BookMark(int id, String title, int position, long flags)
    {
        this.Id = id;
        this.Title = title;
        this.Position = position;
        this.Flags = flags;
    }
}
