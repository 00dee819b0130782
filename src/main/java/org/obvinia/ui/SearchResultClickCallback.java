/*
 * Click callback receiving the SearchResult bound to the clicked item.
 */
package org.obvinia.ui;

import org.obvinia.services.models.SearchResult;

public interface SearchResultClickCallback {
    void onClick(SearchResult searchResult);
}
