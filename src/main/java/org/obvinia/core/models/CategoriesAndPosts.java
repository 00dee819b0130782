/*
 * Pairs a category list with a post list; the constructor stores both references as given.
 */
package org.obvinia.core.models;

import java.util.List;

public class CategoriesAndPosts {
    public List<Category> CategoryList;
    public List<Post> PostList;

    public CategoriesAndPosts(List<Category> categoryList, List<Post> postList) {
        CategoryList = categoryList;
        PostList = postList;
    }
}
