/*
 * The comment row that the other comment types build on. The two-argument constructor gives the
 * common item type, while subclasses pass their own type through the three-argument one. The page,
 * divider and delete flags are plain mutable state set by whoever fills the list.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * A plain comment row: the page it was loaded on, whether it draws its divider and whether its
 * menu may offer delete.
 */
public class TopicDetailCommonCommentViewModel extends TopicDetailBaseCommentViewModel {
    /**
     * Page number the comment came from; it stays 0 until setPage is called.
     */
    private int page;
    private boolean showDivider = true;
    /**
     * False by default, so the menu may offer delete unless a caller sets this.
     */
    private boolean disableDeleteMenu;

    public TopicDetailCommonCommentViewModel(CommentListJsonData commentData, TopicDetailJsonData topicData) {
        this(TopicDetailItemType.ITEM_COMMENT_COMMON, commentData, topicData);
    }

    /**
     * Lets the ask and select-car rows keep these flags under a different item type.
     */
    public TopicDetailCommonCommentViewModel(TopicDetailItemType itemType,
                                             CommentListJsonData commentData,
                                             TopicDetailJsonData topicData) {
        super(itemType, commentData, topicData);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isDisableDeleteMenu() {
        return disableDeleteMenu;
    }

    public void setDisableDeleteMenu(boolean disableDeleteMenu) {
        this.disableDeleteMenu = disableDeleteMenu;
    }
}
