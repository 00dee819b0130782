/*
 * Adapts the app's CategoryClickCallback to a single Listener. Each click passes the source id
 * fixed at construction together with the clicked Category, so one listener can serve several
 * callbacks and tell them apart.
 */
package org.obvinia.generated.callback;

public final class CategoryClickCallback implements org.obvinia.ui.CategoryClickCallback {
    final Listener mListener;
    final int mSourceId;

    public CategoryClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(org.obvinia.core.models.Category category) {
        mListener._internalCallbackOnClick1(mSourceId, category);
    }
    public interface Listener {
        void _internalCallbackOnClick1(int sourceId , org.obvinia.core.models.Category category);
    }
}
