/*
 * Callbacks through which video list results reach a paging view: the first page, more pages,
 * general, status and network errors, and plain messages.
 */
package app.video2;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.List;

import app.ui.common.PagingView;

public interface VideoListView extends PagingView {

    void onGetMoreVideoList(List<Video> videoList);

    void onGetVideoList(List<Video> videoList);

    void onGetVideoError(int errorCode, String errorMsg);

    void onGetVideoStatusError(int errorCode, String errorMsg);

    void onGetVideoNetError(String errorMsg);

    void showMessage(String message);

}
