package org.obvinia.core.models;

/**
 * Kinds of post, each named by the index of its bit in Post.Flags. Bit 0 is the "published" bit
 * that every query tests, so these take the bits after it.
 */
public enum PostFlags
{
    RSS_FEED(1),
    LINK(2),
    WEB_LINK_VIEW(3);

    private final int value;

    PostFlags(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
