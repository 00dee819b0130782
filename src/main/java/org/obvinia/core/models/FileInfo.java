/*
 * Holds a file's name, length, and creation and edit times.
 */
package org.obvinia.core.models;

public class FileInfo {
    public long CreatedDate;
    public long EditedDate;
    public long Length;
    public String Name;
}
