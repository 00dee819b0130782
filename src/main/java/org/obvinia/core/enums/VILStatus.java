/*
 * Names the kinds of embedded content an HtmlVILMatchItem can hold: Video, Image, Link or IFrame.
 */
package org.obvinia.core.enums;

public enum VILStatus
{
    Video,
    Image,
    Link,
    IFrame
}
