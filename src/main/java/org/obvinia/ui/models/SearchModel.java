package org.obvinia.ui.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * Search form state for data binding. Each setter of a bindable property sends a change notice so
 * that bound views refresh.
 */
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
        // The numbers passed to notifyPropertyChanged must match the generated binding ids for
        // these properties.
        notifyPropertyChanged(4);
    }

    @Bindable
    public boolean isTitleSearch() {
        return this.titleSearch;
    }

    public void setTitleSearch(boolean titleSearch) {
        this.titleSearch = titleSearch;
        notifyPropertyChanged(14);
    }

    @Bindable
    public boolean isBodySearch() {
        return this.bodySearch;
    }

    public void setBodySearch(boolean bodySearch) {
        this.bodySearch = bodySearch;
        notifyPropertyChanged(21);
    }

    @Bindable
    public int getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
        notifyPropertyChanged(5);
    }

    public String getCategory() {
        return category;
    }

    /**
     * Category is not bindable, and this setter sends no change notice.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}
