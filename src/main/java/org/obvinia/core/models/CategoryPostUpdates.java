/*
 * Groups category-post edit times with a creation time and an activity log id.
 */
package org.obvinia.core.models;

import java.util.List;

public class CategoryPostUpdates {
    public long CreatedDateTime;
    public int LastActivityLogId;
    public List<CategoryPostEditedTime> CategoryPostEditedTimes;
}
