package app.ui.common;

/**
 * 列表相关的View
 */
public interface PagingView extends BaseView {

    /**
     * 返回是否还有更多页面数据
     */
    void hasMorePage(boolean hasMore);
}
