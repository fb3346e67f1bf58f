/*
 * Click handler for the related-articles dialog. It closes the dialog, then opens the tapped entry
 * through ArticleHelper with the "video-detail" source and the fragment's stat name.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.helper.ArticleHelper;

import java.util.List;

/**
 * An article of the related-articles list opens, and the list closes.
 */
class RelatedDialogItemClickListener implements AdapterView.OnItemClickListener {
    private final VideoDetailCommentHeaderFragment fragment;
    private final List<ArticleListEntity> data;
    private final Dialog dialog;

    RelatedDialogItemClickListener(VideoDetailCommentHeaderFragment fragment, List<ArticleListEntity> data, Dialog dialog) {
        this.fragment = fragment;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first so it does not stay over the opened article. The position
        // indexes data directly, so the list must line up with the adapter's rows.
        dialog.dismiss();
        ArticleHelper.openArticle(view.getContext(), data.get(position), "video-detail", fragment.getStatName(), -1, 0);
    }
}
