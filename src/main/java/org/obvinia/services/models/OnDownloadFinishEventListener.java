/*
 * Single callback method with no arguments or result, for download completion.
 */
package org.obvinia.services.models;

public interface OnDownloadFinishEventListener {
    void onFinishEvent();
}
