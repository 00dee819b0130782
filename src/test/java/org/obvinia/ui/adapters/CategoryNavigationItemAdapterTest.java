package org.obvinia.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.obvinia.core.models.Category;

/**
 * Back in CategoryFragment walks the breadcrumb through getPreviousCategory: one level up at a
 * time, whatever order the IN query returned, and null at the top so the walk ends.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryNavigationItemAdapterTest {

    private static Category category(int id, Integer parentId) {
        Category category = new Category();
        category.Id = id;
        category.Name = "c" + id;
        category.ParentId = parentId;
        return category;
    }

    @Test
    public void previousCategoryWalksUpOneLevelAndEnds() {
        CategoryNavigationItemAdapter adapter = new CategoryNavigationItemAdapter(null);
        // Root 1 is the fragment's own category; the breadcrumb of 4 holds 2, 3 and 4.
        adapter.setCategoryList(Arrays.asList(category(3, 2), category(4, 3), category(2, 1)));
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, adapter.getPreviousCategory().Id);

        adapter.setCategoryList(Arrays.asList(category(3, 2), category(2, 1)));
        assertEquals(2, adapter.getPreviousCategory().Id);

        adapter.setCategoryList(Arrays.asList(category(2, 1)));
        assertNull(adapter.getPreviousCategory());
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
        assertNull(adapter.getPreviousCategory());
    }
}
