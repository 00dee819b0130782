/*
 * Plain record of an id, title, description, long flags and language id.
 */
package org.obvinia.services.models;

public class NotificationData {
    public int Id;
    public String Title;
    public  String Description;
    public long Flags;
    public int LanguageId;
}
