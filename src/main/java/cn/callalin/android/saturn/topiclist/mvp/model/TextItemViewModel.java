/*
 * Plain text row, typed TEXT, with an optional action URL, divider flags above and below, and the
 * text size and color to draw it with.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import android.graphics.Color;

import cn.callalin.android.core.utils.DensityUtils;

/**
 * 文字信息
 */
public class TextItemViewModel extends TopicItemViewModel {
    public final String actionUrl;
    public final CharSequence text;
    public final boolean showTopDivider;
    public final boolean showBottomDivider;
    public final int textSize;
    public final int textColor;

    public TextItemViewModel(CharSequence text, String actionUrl, boolean showTopDivider, boolean showBottomDivider) {
        // By default the size is the result of DensityUtils.dipToPx(13.0F) and the color is the
        // fully opaque gray that Color.parseColor returns for #666666.
        this(text, actionUrl, showTopDivider, showBottomDivider, DensityUtils.dipToPx(13.0F), Color.parseColor("#666666"));
    }

    /**
     * textSize and textColor are stored unchanged, so a caller supplies a size in the same unit
     * DensityUtils.dipToPx returns and a packed color int.
     */
    public TextItemViewModel(CharSequence text, String actionUrl, boolean showTopDivider, boolean showBottomDivider, int textSize, int textColor) {
        super(TopicItemType.TEXT);

        this.actionUrl = actionUrl;
        this.text = text;
        this.showTopDivider = showTopDivider;
        this.showBottomDivider = showBottomDivider;
        this.textSize = textSize;
        this.textColor = textColor;
    }
}
