/*
 * Compound view that inflates the mp3_player layout, holds a source and a title taken from XML
 * attributes, and shows a title in its text view. init must run before setTitle is called, because
 * it looks up the text view that setTitle writes to. The title read from attributes is only
 * stored; the text view gets text only through setTitle.
 */
package org.obvinia.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.obvinia.R;

public class Mp3Player extends ConstraintLayout {

    private String src;
    private String title;
    private TextView textViewTitle;
    private ImageView imageViewPlay;

    public Mp3Player(Context context) {
        super(context);
        init();
    }

    public Mp3Player(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0 so that the XML path reads its attributes in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public Mp3Player(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        // Attributes are read here, for the layout's two-argument constructor too. The
        // one-argument constructor leaves src and title null.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.Mp3Player, 0,0);
        try {
            src = typedArray.getString(R.styleable.Mp3Player_src);
            title = typedArray.getString(R.styleable.Mp3Player_title);
        } finally {
            // A TypedArray must be recycled once it has been read; finally does this even if a
            // read throws.
            typedArray.recycle();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.mp3_player, this);
        // findViewById finds these children because inflate has just attached the layout to this
        // view.
        imageViewPlay = findViewById(R.id.mp3_player_play);
        textViewTitle = findViewById(R.id.mp3_player_title);
        imageViewPlay.setOnClickListener(v -> {
            String url = src;
        });
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Storing the field alone would leave the text view unchanged. invalidate and
        // requestLayout then redraw and remeasure for the new text.
        textViewTitle.setText(title);
        invalidate();
        requestLayout();
    }


}
