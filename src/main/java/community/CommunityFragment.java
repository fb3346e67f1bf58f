/*
 * A CommonFetchMoreFragment whose HotTopicController fetches the home hot topic list through
 * TopicApi and shows it with a TopicListAdapter. The constructor links the controller to this
 * fragment before registering it, and update() restarts loading through reset().
 */
package community;

import android.os.Bundle;
import android.widget.ListView;

import adapter.DataAdapter;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.List;

/**
 * The community page as a fragment: the community's hot topics, page by page. update() loads
 * them again from the first page.
 */
public class CommunityFragment extends CommonFetchMoreFragment {

    public CommunityFragment() {
        HotTopicController controller = new HotTopicController();
        // Set before setController is called, so the controller already points at this fragment
        // when it is registered.
        controller.fragment = this;
        setController(controller);
    }

    public void update() {
        reset();
    }

    @Override
    public String getStatName() {
        return "社区";
    }

    /**
     * The home's hot topics.
     */
    public static class HotTopicController extends CommonFetchMoreController<TopicListJsonData, TopicViewFrame> {

        private final TopicApi topicApi = new TopicApi();

        @Override
        public Bundle toBundle() {
            // The controller has nothing to put in a Bundle.
            return null;
        }

        @Override
        public String getEmptyText() {
            return "当前还没有热门话题";
        }

        @Override
        public DataAdapter<TopicListJsonData, TopicViewFrame> createAdapter(ListView listView) {
            return new TopicListAdapter(context);
        }

        @Override
        public String computeCursor(List<TopicListJsonData> dataList, String curCursor) {
            // The loaded list is not used to move the cursor; the current cursor comes back
            // unchanged.
            return curCursor;
        }

        @Override
        public FetchMoreResponse<TopicListJsonData> fetchData(FetchMoreRequest request) throws Exception {
            // Exceptions from the API pass up to the controller.
            return topicApi.getHomeHotTopicList(request);
        }
    }
}
