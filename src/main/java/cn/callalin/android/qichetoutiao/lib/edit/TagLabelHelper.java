/*
 * Builds the related-reading label text and stores the article id on the view.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

/**
 * The label over an article's tags and related articles.
 */
public class TagLabelHelper {

    private TagLabelHelper() {
    }

    /**
     * "相关阅读", with the article's first tag when it has tags ("相关阅读 · 试驾").
     */
    public static void setupRelatedLabel(String tags, long articleId, TextView label) {
        String text = "相关阅读";
        if (StringUtils.isNotEmpty(tags)) {
            // Only the text before the first comma is used, so "SUV,试驾" gives "相关阅读 · SUV".
            text += " · " + tags.split(",")[0];
        }
        label.setText(text);
        // The id is autoboxed to a Long in the view tag.
        label.setTag(articleId);
    }
}
