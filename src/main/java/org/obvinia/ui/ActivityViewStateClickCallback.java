/*
 * Click callback receiving the ActivityViewState of the tapped item.
 */
package org.obvinia.ui;

import org.obvinia.core.models.ActivityViewState;

public interface ActivityViewStateClickCallback {
    void onClick(ActivityViewState activityViewState);
}
