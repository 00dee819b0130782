/*
 * Holds a URL with its id, and a size that stays zero until set.
 */
package org.obvinia.services.models;

public class WebViewFileSize {

    public WebViewFileSize(String url, String id) {
        this.Id = id;
        this.Url = url;
    }

    public String Id;
    public String Url;

    public long Size;
}
