/*
 * Three kinds a search hit can come from: category, post title, post body.
 */
package org.obvinia.services.models;

public enum SearchFlags {
    Category,
    TitlePost,
    BodyPost
}
