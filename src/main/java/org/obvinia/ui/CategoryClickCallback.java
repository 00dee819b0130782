/*
 * Click callback receiving the Category bound to the clicked item.
 */
package org.obvinia.ui;

import org.obvinia.core.models.Category;

public interface CategoryClickCallback {
    void onClick(Category category);
}
