/*
 * Gives every item Space of margin on the left, right and bottom, and gives the first item Space
 * on top as well.
 */
package org.obvinia.core.rss;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpace extends RecyclerView.ItemDecoration
{

    int Space;

    public VerticalSpace(int space)
    {
        Space=space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {

        outRect.left=Space;
        outRect.bottom=Space;
        outRect.right=Space;
        // Only position 0 gets a top margin, which keeps the gap between neighbouring items at one
        // Space rather than two.
        if(parent.getChildLayoutPosition(view)==0)
        {
            outRect.top=Space;
        }
    }
}
