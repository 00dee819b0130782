/*
 * Callback that CategoryViewModel invokes on the main thread after replacing its hierarchy
 * LiveData.
 */
package org.obvinia.viewmodel;

public interface HierarchyCategory {
    void OnObservableHierarchyCategories();
}
