/*
 * Holds one matched HTML fragment with its URL, text and VILStatus kind. The no-argument
 * constructor leaves all four fields null.
 */
package org.obvinia.core.models;

public class HtmlVILMatchItem {
    public String Matched;
    public String Url;
    public String Text;
    public org.obvinia.core.enums.VILStatus VILStatus;

    public HtmlVILMatchItem() {}

    public HtmlVILMatchItem(String matched, String url, String text, org.obvinia.core.enums.VILStatus VILStatus) {
        this.Matched = matched;
        this.Url = url;
        this.Text = text;
        this.VILStatus = VILStatus;
    }
}
