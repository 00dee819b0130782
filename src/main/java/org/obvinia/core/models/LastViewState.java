package org.obvinia.core.models;

public class LastViewState extends ActivityViewState
{
    public LastViewState(int id, String title, int Position, long flags)
    {
        this.Id = id;
        this.Title = title;
        this.Position = Position;
        this.Flags = flags;
    }
}
