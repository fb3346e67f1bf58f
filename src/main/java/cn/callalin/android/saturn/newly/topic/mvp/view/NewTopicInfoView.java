/*
 * Gives presenters the bottom controls of the publish page: the tag picker, the emoji toggle with
 * its pager panel, and the coin entry with its grid panel. References are resolved by id after
 * inflation and handed out through getters. The view itself is returned as the MVP view.
 */
package cn.callalin.android.saturn.newly.topic.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.topic.widget.AddMoreSelectedTagsView;
import cn.callalin.android.saturn.ui.CoinGridLayout;
import cn.callalin.android.saturn.ui.EmojiPagerPanel;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 发布话题页面 底部其他操作
 */

public class NewTopicInfoView extends LinearLayout implements BaseView {

    private AddMoreSelectedTagsView tagsView;
    private ImageView emojiIcon;
    private View coinView;
    private EmojiPagerPanel emojiPanel;
    private CoinGridLayout coinPanel;

    public NewTopicInfoView(Context context) {
        super(context);
    }

    public NewTopicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * This must finish before any getter is used. coinView is kept as a plain View, so the
     * ask_coin id may be any widget type, while the other ids are cast to specific classes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagsView = (AddMoreSelectedTagsView) findViewById(R.id.tags);
        emojiIcon = (ImageView) findViewById(R.id.emoji);
        coinView = findViewById(R.id.ask_coin);
        emojiPanel = (EmojiPagerPanel) findViewById(R.id.emoji_panel);
        coinPanel = (CoinGridLayout) findViewById(R.id.coin_panel);
    }

    public AddMoreSelectedTagsView getTags() {
        return tagsView;
    }

    public ImageView getEmoji() {
        return emojiIcon;
    }

    public View getCoin() {
        return coinView;
    }

    public EmojiPagerPanel getEmojiPanel() {
        return emojiPanel;
    }

    public CoinGridLayout getCoinPanel() {
        return coinPanel;
    }

    @Override
    public View getView() {
        return this;
    }
}
