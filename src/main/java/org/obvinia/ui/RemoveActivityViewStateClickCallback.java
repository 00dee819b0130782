/*
 * Separate callback type for remove clicks, also passing an ActivityViewState.
 */
package org.obvinia.ui;

import org.obvinia.core.models.ActivityViewState;

public interface RemoveActivityViewStateClickCallback {
    void onClick(ActivityViewState activityViewState);
}
