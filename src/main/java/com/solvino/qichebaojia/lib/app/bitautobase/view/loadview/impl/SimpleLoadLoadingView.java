/*
 * Builds a full-size, vertically centred loading panel showing an image and a message, both taken
 * from style attributes at construction. An animated drawable is started at once. The message is
 * either a fixed text or one entry picked at random from a string-array of slogans. The
 * constructors chain to the three-argument one with the default style attribute and style
 * resource.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleLoadLoadingView extends LinearLayout {

    /**
     * Holds the slogans loaded from the string-array attribute; it stays empty when a fixed text
     * is configured or no array is found.
     */
    protected List<String> loadingMsg = new ArrayList<>();
    /**
     * Index of the slogan shown; it stays 0 when no slogan list is used.
     */
    private int seed = 0;

    public SimpleLoadLoadingView(Context context) {
        this(context, null);
    }

    public SimpleLoadLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mcbd__on_loading_view_style);
    }

    public SimpleLoadLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.mcbd__on_loading_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        inflate(context, R.layout.bitauto__load_view_loading, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        ImageView onLoadingView = (ImageView) findViewById(R.id.loading_anim_view);
        TextView messageView = (TextView) findViewById(R.id.message_view);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mcbd__on_loading_view, defStyleAttr, defStyleRes);

        if (typedArray.hasValue(R.styleable.mcbd__on_loading_view_olv_drawable)) {

            Drawable onLoadingDrawable = typedArray.getDrawable(R.styleable.mcbd__on_loading_view_olv_drawable);

            if (onLoadingDrawable != null) {
                onLoadingView.setImageDrawable(onLoadingDrawable);
            }

            // An AnimationDrawable does not run by itself, so it is started here, while any other
            // drawable is only shown; a null drawable fails the instanceof test.
            if (onLoadingDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) onLoadingDrawable).start();
            }

        }

        // A fixed text wins, and the slogan array is consulted only when no text attribute is set.
        if (typedArray.hasValue(R.styleable.mcbd__on_loading_view_olv_text)) {
            messageView.setText(typedArray.getString(R.styleable.mcbd__on_loading_view_olv_text));
        } else if (typedArray.hasValue(R.styleable.mcbd__on_loading_view_olv_slogan_text)) {
            // getResourceId yields 0 when the attribute is not a resource reference; then no
            // slogans load and the message view keeps its layout text.
            int resourceId = typedArray.getResourceId(R.styleable.mcbd__on_loading_view_olv_slogan_text, 0);
            String[] stringArray = null;
            if (resourceId > 0) {
                stringArray = context.getResources().getStringArray(resourceId);
            }
            if (stringArray != null && stringArray.length > 0) {
                loadingMsg.addAll(Arrays.asList(stringArray));
            }


            if (loadingMsg != null && loadingMsg.size() > 0) {
                // Picks a pseudo-random index below the list size: Math.random() of 0.4567 gives
                // 4567, and with 3 slogans 4567 % 3 = 1 selects the second one.
                seed = (int) (Math.random() * 10000.0) % loadingMsg.size();
                messageView.setText(loadingMsg.get(seed));
            }
        }

        typedArray.recycle();




    }

}
