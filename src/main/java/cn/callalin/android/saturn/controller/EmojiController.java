/*
 * Inserts emoji into one EditText: setUp registers a click listener on the panel, and each tap
 * writes the tapped item's emoji over the current selection, or at the caret when nothing is
 * selected.
 */
package cn.callalin.android.saturn.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.callalin.android.saturn.ui.EmojiPagerPanel;

/**
 * Joins the emoji panel to one editor: a tapped emoji replaces the editor's selection.
 */
public class EmojiController {
    private final EmojiPagerPanel panel;
    private final EditText editText;

    public EmojiController(EmojiPagerPanel panel, EditText editText) {
        this.panel = panel;
        this.editText = editText;
    }

    public void setUp() {
        panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A selection bound is -1 when the text has no selection, so both are clamped to
                // 0; the min and max below put them in order because a backward selection has its
                // start after its end.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), panel.getEmoji(position));
            }
        });
    }
}
