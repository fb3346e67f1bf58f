/*
 * Click handler for one related article row under the video. It keeps the list and the row's
 * position from bind time and opens that entry with the same arguments as the dialog listener.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.helper.ArticleHelper;

import java.util.List;

/**
 * A related article under the video opens.
 */
class RelatedItemClickListener implements View.OnClickListener {
    private final VideoDetailCommentHeaderFragment fragment;
    private final List<ArticleListEntity> data;
    private final int position;

    RelatedItemClickListener(VideoDetailCommentHeaderFragment fragment, ArticleListAdapter adapter,
                             List<ArticleListEntity> data, int position) {
        this.fragment = fragment;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the row was bound; if the list shrinks or reorders
        // afterward, get may pick another article or throw.
        ArticleHelper.openArticle(v.getContext(), data.get(position), "video-detail", fragment.getStatName(), -1, 0);
    }
}
