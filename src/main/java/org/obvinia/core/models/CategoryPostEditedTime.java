/*
 * Flat row pairing a category and a post with each one's edit time and the link Index.
 */
package org.obvinia.core.models;

public class CategoryPostEditedTime {
    public int CategoryId;
    public int PostId;
    public long CategoryEditedTime;
    public long PostEditedTime;
    public int Index;
}
