/*
 * LinearLayout that fills itself with the view_home layout whichever constructor runs, and keeps
 * no reference to the inflated children.
 */
package org.obvinia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import org.obvinia.R;

public class HomeView extends LinearLayout {
    public HomeView(Context context) {
        super(context);
        init(context);
    }

    public HomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this with attachToRoot true adds the layout's views directly as children of this
        // view.
        inflater.inflate(R.layout.view_home, this, true);
    }
}
