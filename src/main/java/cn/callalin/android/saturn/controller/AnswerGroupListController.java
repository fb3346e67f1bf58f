/*
 * List controller for the user's own answers. fetchData loads them in a single call, createAdapter
 * binds each row to a UserLatestReplyItem, and the cursor never changes. Because fetchData always
 * reports hasMore as false, the list stays one page.
 */
package cn.callalin.android.saturn.controller;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import adapter.DataAdapter;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.CommentListApi;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.topic.view.UserLatestReplyItem;

import java.util.List;

/**
 * The user's own answers, as the latest-answers card lists them; the server gives them in one page.
 */
public class AnswerGroupListController extends CommonFetchMoreController<CommentListJsonData, UserLatestReplyItem> {

    private final CommentListApi commentListApi = new CommentListApi();

    @Override
    public Bundle toBundle() {
        // Returns null because no state is saved to a bundle.
        return null;
    }

    @Override
    public String getEmptyText() {
        return "你还没有回答过问题";
    }

    @Override
    public DataAdapter<CommentListJsonData, UserLatestReplyItem> createAdapter(ListView listView) {
        // Builds a new UserLatestReplyItem for a row and binds the reply to it.
        return new DataAdapter<CommentListJsonData, UserLatestReplyItem>(context) {
            @Override
            protected UserLatestReplyItem newView(ViewGroup parent) {
                return new UserLatestReplyItem(context);
            }

            @Override
            protected void bindView(UserLatestReplyItem view, CommentListJsonData data, int position) {
                view.bind(data);
            }
        };
    }

    @Override
    public String computeCursor(List<CommentListJsonData> dataList, String curCursor) {
        // Returns the cursor unchanged: there is only one page, so no later request needs a new
        // cursor.
        return curCursor;
    }

    @Override
    public FetchMoreResponse<CommentListJsonData> fetchData(FetchMoreRequest request) throws Exception {
        // The request is not used, since this call takes no paging arguments.
        ApiResponse apiResponse = commentListApi.getMyCommentList();
        FetchMoreResponse<CommentListJsonData> response = new FetchMoreResponse<>();
        // Reads the array at data.itemList as CommentListJsonData rows.
        response.setList(apiResponse.getDataArray("data.itemList", CommentListJsonData.class));
        // Always false, because the whole list comes in this one response.
        response.setHasMore(false);
        return response;
    }
}
