/*
 * Lays out the emoji string array in a seven-column grid and returns the string at a tapped
 * position through getEmoji.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import cn.callalin.android.saturn.R;

/**
 * The emoji the editors offer (saturn__emoji_list), in a grid; EmojiController puts a tapped one
 * into its editor.
 */
public class EmojiPagerPanel extends GridView {

    public EmojiPagerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.saturn__emoji_list)));
    }

    public String getEmoji(int position) {
        // The cast holds only while the adapter is the string ArrayAdapter set in the constructor.
        return (String) getAdapter().getItem(position);
    }
}
