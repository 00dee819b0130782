/*
 * Search hit model used both as a Room row and as an observable data-binding source. Id, Title and
 * Flags are plain fields; the root id, root, body and search flags are marked @Ignore, so Room
 * skips them and they must be set separately.
 */
package org.obvinia.services.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.room.Ignore;

import org.obvinia.BR;

public class SearchResult extends BaseObservable {
    public int Id;

    public String Title;

    @Ignore
    private int rootId;

    @Ignore
    private String root;

    @Ignore
    private String body;

    public long Flags;

    @Ignore
    public SearchFlags SFlags;

    @Bindable
    public int getRootId() {
        return rootId;
    }

    /**
     * Each setter notifies its generated BR id, so bound views refresh when the value changes.
     */
    public void setRootId(int rootId) {
        this.rootId = rootId;
        notifyPropertyChanged(BR.rootId);
    }

    @Bindable
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
        notifyPropertyChanged(BR.body);
    }

    @Bindable
    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
        notifyPropertyChanged(BR.root);
    }
}
