/*
 * Pairs category ids with post ids; the constructor stores both list references as given.
 */
package org.obvinia.core.models;

import java.util.List;

public class CategoriesAndPostsId {
    public List<Integer> CategoriesId;
    public List<Integer> PostsId;

    public CategoriesAndPostsId(List<Integer> categoriesId, List<Integer> postsId) {
        CategoriesId = categoriesId;
        PostsId = postsId;
    }
}
