/*
 * Holds the search form state as an object that data binding can observe: query text, title and
 * body search flags, category and language id. Each setter except setCategory stores its value and
 * then calls notifyPropertyChanged with the generated BR id of the matching @Bindable getter, so
 * bound views refresh.
 */
package org.obvinia.ui.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import org.obvinia.BR;

public class SearchModel extends BaseObservable {

    private String query;
    private boolean titleSearch;
    private boolean bodySearch;
    private String category;
    private int languageId;

    public SearchModel(String query, boolean titleSearch, boolean bodySearch, String category, int languageId) {
        this.query = query;
        this.titleSearch = titleSearch;
        this.bodySearch = bodySearch;
        this.category = category;
        this.languageId = languageId;
    }

    @Bindable
    public String getQuery() {
        return this.query;
    }

    public void setQuery(String query) {
        this.query = query;
        notifyPropertyChanged(BR.query);
    }

    @Bindable
    public boolean isTitleSearch() {
        return this.titleSearch;
    }

    public void setTitleSearch(boolean titleSearch) {
        this.titleSearch = titleSearch;
        notifyPropertyChanged(BR.titleSearch);
    }

    @Bindable
    public boolean isBodySearch() {
        return this.bodySearch;
    }

    public void setBodySearch(boolean bodySearch) {
        this.bodySearch = bodySearch;
        notifyPropertyChanged(BR.bodySearch);
    }

    @Bindable
    public int getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
        notifyPropertyChanged(BR.languageId);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
