/*
 * Data-binding model for a screen position. The rootId, body and root setters call
 * notifyPropertyChanged with the generated BR ids, so bound views refresh. The public fields Id,
 * Title, Position and Flags are plain fields: changing them notifies no one. BookMark and
 * LastViewState fill those plain fields through their constructors.
 */
package org.obvinia.core.models;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import org.obvinia.BR;

public class ActivityViewState extends BaseObservable {

    /**
     * rootId is a primitive int, so it starts at 0 and cannot hold null despite the annotation.
     */
    @Nullable
    private int rootId;

    public int Id;
    public String Title;
    public int Position;
    public long Flags;

    private String body;
    
    private String root;

    public ActivityViewState(){}

    @Bindable
    public int getRootId() {
        return rootId;
    }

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
