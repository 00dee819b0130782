/*
 * Immutable holder for one feed item's text; ReadRss builds it, passing null for any of title,
 * description or pubDate that the item lacks.
 */
package org.obvinia.core.rss;

/**
 * One item of an RSS 2.0 channel, as ReadRss parses it.
 */
public class FeedItem
{
    private final String title;
    private final String description;
    /**
     * Raw element text, not parsed as a date.
     */
    private final String pubDate;

    public FeedItem(String title, String description, String pubDate)
    {
        this.title = title;
        this.description = description;
        this.pubDate = pubDate;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public String getPubDate()
    {
        return pubDate;
    }
}
