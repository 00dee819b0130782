/*
 * Holds two lists, bookmarks and last view states, and looks up one entry by Id. The constructor
 * takes lastViewState first, the reverse of the field order. Each lookup scans its list in order
 * and returns the first entry with a matching Id. It returns null when the list is null or no
 * entry matches, so duplicate Ids are shadowed by earlier entries.
 */
package org.obvinia.core.models;

import java.util.List;

public class ActivityState {
    private List<BookMark> bookMarks;
    private List<LastViewState> lastViewState;

    public ActivityState(List<LastViewState> lastViewState, List<BookMark> bookMarks) {
        this.bookMarks = bookMarks;
        this.lastViewState = lastViewState;
    }

    public List<BookMark> getBookMark() {
        return bookMarks;
    }

    public  BookMark getBookMark(int id) {
        if(bookMarks == null)
            return null;
        for (BookMark bookMark : bookMarks) {
            if(bookMark.Id == id)
                return bookMark;
        }
        return null;
    }

    public void setBookMark(List<BookMark> bookMarks) {
        this.bookMarks = bookMarks;
    }

    public List<LastViewState> getLastViewState() {
        return lastViewState;
    }

    public LastViewState getLastViewState(int id) {
        if(lastViewState == null)
            return null;
        for (LastViewState viewState : lastViewState) {
            if(viewState.Id == id)
                return viewState;
        }
        return null;
    }

    public void setLastViewState(List<LastViewState> lastViewState) {
        this.lastViewState = lastViewState;
    }
}
