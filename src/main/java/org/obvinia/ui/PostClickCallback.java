/*
 * Click callback receiving the PostItem bound to the clicked item.
 */
package org.obvinia.ui;

import org.obvinia.services.models.PostItem;

public interface PostClickCallback {
    void onClick(PostItem post);
}
