package org.obvinia.core.models;

public class LastViewState extends ActivityViewState
{
    public LastViewState(int id, String title, int position, long flags)
    {
        this.Id = id;
        this.Title = title;
        this.Position = position;
        this.Flags = flags;
    }
}
