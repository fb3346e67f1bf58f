/*
 * A header row with a fixed title and a divider flag; the title cannot change after construction.
 */
package cn.callalin.android.saturn.refactor.detail.model;

/**
 * The header above a group of comments ("all", "hot").
 */
public class TopicDetailCommentHeaderModel extends TopicDetailBaseViewModel {
    private final String title;
    /**
     * Starts true, so a header draws its divider unless setShowDivider(false) is called.
     */
    private boolean showDivider = true;

    public TopicDetailCommentHeaderModel(String title) {
        super(TopicDetailItemType.ITEM_COMMENT_HEADER);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
