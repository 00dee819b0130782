/*
 * Click callback receiving the SearchOutcome bound to the clicked item.
 */
package org.obvinia.ui;

import org.obvinia.core.workData.models.SearchOutcome;

public interface SearchOutcomeClickCallback {
    void onClick(SearchOutcome searchOutcome);
}
