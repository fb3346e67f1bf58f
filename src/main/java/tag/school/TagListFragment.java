/*
 * Runs a tag's topic list on the list fragment base. onCreate reads the params; onInflated wires
 * the share icon, the tab bar and two local broadcast receivers; createFetcher hands the fragment
 * to a TagTopicFetcher. The tag's detail arrives through onTagDetailFetched and onTagDetailReady,
 * which post their work to update the share icon and draw the tabs. loadingState and
 * tagDetailLoaded are shared with helper classes through static accessors: onStartLoading sets the
 * state to 1 while the detail is not yet loaded, and onPageLoadEnd clears it.
 */
package tag.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSON;

import app.adapter.BaseListAdapter;
import app.paging.PageLoader;
import app.util.ThreadUtils;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.TagDetailApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import publish.PublishCallback;
import saturn.facade.TagListParams;
import tabbar.TagTabBar;
import topiclist.TopicListAdapter;

/**
 * A tag's topic list: the tag's detail is loaded before its first page, then its topics on the
 * chosen tab (the hottest or the newest); the tabs the params hide are left out, the share icon
 * shares the tag once it is known, a deleted topic leaves the list, and a published one is counted.
 */
public class TagListFragment extends BaseTagFragment {

    /**
     * Bundle key for the serialized params; newArguments and onCreate must use the same key.
     */
    private static final String ARG_PARAMS = "__tag_list_params__";

    public TagListParams tagParams;
    public ImageView shareIcon;
    public BaseListAdapter<TopicItemViewModel> itemAdapter;
    private TagTabBar tabBar;
    private final TopicDeletedReceiver topicDeletedReceiver = new TopicDeletedReceiver(this);
    /**
     * Public and not final, so it can be replaced; publishReceiver reads it at each broadcast, not
     * when the receiver is built.
     */
    public PublishCallback publishCallback = new PublishResultListener(this);
    /** A topic published from a draft (the draft manager's broadcast) goes to the publish callback. */
    private final BroadcastReceiver publishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra passes null to the callback instead of parsing; the second argument
            // is always null here.
            String json = intent.getStringExtra("__json_data__");
            publishCallback.onPublished(json == null ? null : JSON.parseObject(json, TopicListJsonData.class), null);
        }
    };
    /**
     * Read by onStartLoading to pick the loading state; it is set from outside through
     * setTagDetailLoaded.
     */
    private boolean tagDetailLoaded;
    /** 1 while the tag's detail is loading before the first page, else 0. */
    private int loadingState;

    public static Bundle newArguments(TagListParams params) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, params);
        return args;
    }

    public static boolean isTagDetailLoaded(TagListFragment fragment) {
        return fragment.tagDetailLoaded;
    }

    public static void setTagDetailLoaded(TagListFragment fragment, boolean loaded) {
        fragment.tagDetailLoaded = loaded;
    }

    public static void setLoadingState(TagListFragment fragment, int loadingState) {
        fragment.loadingState = loadingState;
    }

    /** The tag is known: the tabs show (on the main thread). */
    public static void onTagDetailReady(final TagListFragment fragment) {
        // Posted because the detail arrives off the main thread; isAdded is checked when the
        // runnable runs, since the fragment can be detached by then.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.refreshTabs();
                }
            }
        });
    }

    /** The page's rows are built. */
    public static void onListReady(TagListFragment fragment) {
    }

    /**
     * Clears the loading state however it was set, for example 1 after a load that started before
     * the detail came.
     */
    public static void onPageLoadEnd(TagListFragment fragment) {
        fragment.loadingState = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or params fall back to TagListParams(0), so tagParams is never null
        // after this.
        tagParams = getArguments() == null ? null : (TagListParams) getArguments().getSerializable(ARG_PARAMS);
        if (tagParams == null) {
            tagParams = new TagListParams(0);
        }
        // tagId is copied once here; later changes to the params' tag id don't reach it.
        tagId = tagParams.getTagId();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_tag_list;
    }

    @Override
    public void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        shareIcon = (ImageView) contentView.findViewById(R.id.communityrest__tag_share);
        shareIcon.setOnClickListener(new TagShareClickListener(this));
        tabBar = (TagTabBar) contentView.findViewById(R.id.communityrest__tag_tabs);
        tabBar.setOnTabSelectListener(new TagTabSelectListener(this));
        // The icon stays hidden unless the params already carry the tag's detail.
        updateShareIcon(shareIcon);
        // Registered here and unregistered in onDestroyView, so the receivers live only while the
        // view exists.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(topicDeletedReceiver,
                new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_DELETED"));
        CallalinConfig.getLocalBroadcastManager().registerReceiver(publishReceiver,
                new IntentFilter(DraftManager.ACTION_SEND_TOPIC_SUCCESS));
    }

    @Override
    public void onDestroyView() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(topicDeletedReceiver);
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(publishReceiver);
        super.onDestroyView();
    }

    @Override
    public BaseListAdapter<TopicItemViewModel> createAdapter() {
        // Kept in itemAdapter, which the getters below return.
        itemAdapter = new TopicListAdapter(false, null);
        return itemAdapter;
    }

    @Override
    public TagTopicFetcher createFetcher() {
        return new TagTopicFetcher(this);
    }

    /** Whether the list may load; a page that may not shows no loading. */
    public boolean needToLoadData() {
        return true;
    }

    @Override
    public void onPrepareLoading() {
        // When needToLoadData is false, neither prepare nor start reaches the base, so no loading
        // shows and no load starts.
        if (needToLoadData()) {
            super.onPrepareLoading();
        }
    }

    @Override
    public void onStartLoading() {
        if (needToLoadData()) {
            // 1 while the detail is still absent, as on the first load after onCreate when
            // tagDetailLoaded is still false; 0 otherwise.
            loadingState = tagDetailLoaded ? 0 : 1;
            super.onStartLoading();
        }
    }

    public TagDetailJsonData fetchTagDetail(long tagId) throws InternalException, ApiException, HttpException {
        // Builds a new API object per call; its exceptions pass to the caller unchanged.
        return new TagDetailApi().getTagDetail(tagId);
    }

    /** The tag's detail came (off the main thread): the share icon follows it. */
    public void onTagDetailFetched(TagListParams params) {
        ThreadUtils.post(new TagRefreshRunnable(this));
    }

    /** A page of the tag's topics on the chosen tab; a failed request fails the page. */
    public List<TopicItemViewModel> loadTopics(PageModel pageModel) {
        try {
            // Only the NEW tab passes true; HOT or no choice passes false, so a null selection
            // loads the hottest.
            return builder.TopicListBuilder.buildTopicList(pageModel, tagId, tagParams.getSelectedTag() == TagSubTab.NEW);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Shown once the tag is known. */
    public void updateShareIcon(ImageView iconView) {
        if (iconView != null) {
            // GONE rather than INVISIBLE, so the icon takes no space until the tag is known.
            iconView.setVisibility(tagParams.getTagDetailJsonData() != null ? View.VISIBLE : View.GONE);
        }
    }

    /** The tabs, the chosen one marked (the hottest by default). */
    public void refreshTabs() {
        // Tabs and titles are parallel lists with HOT first; a null selection marks HOT, which
        // matches loadTopics loading the hottest when nothing is chosen.
        tabBar.setTabs(Arrays.asList(TagSubTab.HOT, TagSubTab.NEW),
                Arrays.asList(getString(R.string.communityrest__tab_hot), getString(R.string.communityrest__tab_new)),
                tagParams.getSelectedTag() == null ? TagSubTab.HOT : tagParams.getSelectedTag());
    }

    /** The list again from its first page (the tab changed). */
    public void reloadTopicList() {
        resetAndReload();
    }

    /**
     * getItemAdapter, getListAdapter, getAdapter and getPageModel all return the same itemAdapter,
     * which is null before createAdapter runs.
     */
    public BaseListAdapter<TopicItemViewModel> getItemAdapter() {
        return itemAdapter;
    }

    public BaseListAdapter<TopicItemViewModel> getListAdapter() {
        return itemAdapter;
    }

    public BaseListAdapter<TopicItemViewModel> getAdapter() {
        return itemAdapter;
    }

    public PageLoader<TopicItemViewModel> getPageLoader() {
        return pageLoader;
    }

    /** The page's data: the rows it shows. */
    public BaseListAdapter<TopicItemViewModel> getPageModel() {
        return itemAdapter;
    }

    @Override
    public String getStatName() {
        return "标签详情页";
    }
}
