/*
 * Shows one reply thread as a cursor-paged list under a titled navigation bar. On create it
 * restores its parameters from saved state or arguments. It then builds a ReplyDataService, which
 * the CommentPageLoader and the publish and delete callbacks all reach through the getters here.
 * Pages flow from the loader into the base list, and the callbacks push edited lists back through
 * updateDataList. Once the service has the top comment, updateNavRight adds a right-hand button
 * that opens the topic, unless the params carry a from value of 2.
 */
package comment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import app.util.ThreadUtils;

import cn.callalin.android.saturn.utils.EventStatistics;

import host.CommentDetailHost;

import fragment.BaseListFragment;

import adapter.CommentAdapter;

import loader.PageLoader;

import list.ListAdapterInterface;

import java.util.List;

/**
 * 评论详情页
 */
public class CommentDetailFragment extends BaseListFragment<TopicDetailBaseViewModel>
        implements CommentDetailHost {

    /**
     * Bundle key shared by the launch arguments and the saved instance state, so onCreate reads
     * both sources with the same key.
     */
    public static final String ARGS_PARAMS_KEY = "__params__";

    private NavigationBarLayout nav;
    private CommentDetailParams params;

    private ReplyDataService dataService;


    /**
     * Stores the params as a Serializable under ARGS_PARAMS_KEY; onCreate casts it back to
     * CommentDetailParams.
     */
    public static Bundle newArguments(CommentDetailParams params) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARGS_PARAMS_KEY, params);
        return arguments;
    }

    /** Opens the reply page of a reply in the community's fragment container. */
    public static void launch(long commentId) {
        // Only the comment id is set here; the page loader passes it to the data service for every
        // page request.
        CommentDetailParams params = new CommentDetailParams();
        params.setCommentId(commentId);
        FragmentContainerActivity.startFragment(null, CommentDetailFragment.class, "回复详情", newArguments(params), true);
    }

    public ReplyDataService getDataService() {
        return dataService;
    }

    public CommentDetailParams getParams() {
        return params;
    }

    @Override
    public ListAdapterInterface<TopicDetailBaseViewModel> createAdapter() {
        return new CommentAdapter(null);
    }

    @Override
    public PageLoader<TopicDetailBaseViewModel> createPageLoader() {
        return new CommentPageLoader(this);
    }

    @Override
    public PageModel.PageMode getMode() {
        // In cursor mode, ReplyDataService treats a null cursor as the first page and only then
        // adds the top comment, hot replies and hint row.
        return PageModel.PageMode.CURSOR;
    }

    /**
     * Returns null while no adapter exists; DeleteCommentCallback returns early on that null, and
     * PublishCommentCallback starts a new list instead.
     */
    public List<TopicDetailBaseViewModel> getDataList() {
        return adapter == null ? null : adapter.getData();
    }

    @Override
    public void onPageLoaded(PageModel pageModel, List<TopicDetailBaseViewModel> list) {
        super.onPageLoaded(pageModel, list);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_base_recyclerview_with_titlebar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nav = view.findViewById(R.id.nav);
        nav.setTitle("回复详情");
        // The left panel finishes the activity through BackClickListener.
        nav.setImage(nav.getLeftPanel(), new BackClickListener(this));
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setBackgroundResource(R.color.saturn__theme_bg_grey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, because onSaveInstanceState writes the same params
        // under the same key.
        if (savedInstanceState != null) {
            params = (CommentDetailParams) savedInstanceState.getSerializable(ARGS_PARAMS_KEY);
        } else if (getArguments() != null) {
            params = (CommentDetailParams) getArguments().getSerializable(ARGS_PARAMS_KEY);
        }

        // If the params are missing, a blank object keeps getParams non-null, a toast is shown and
        // the activity is finished; onCreate still goes on to create the data service.
        if (params == null) {
            params = new CommentDetailParams();
            ThreadUtils.toast("参数不全");
            getActivity().finish();
        }
        // The service sets its publish and delete listeners when it is constructed; onDestroy
        // releases them.
        dataService = new ReplyDataService(this);
        // This begin call pairs with the end call in onDestroy, which uses the same page name.
        EventStatistics.begin("回复详情");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataService is null only if onCreate never reached the line that constructs it.
        if (dataService != null) {
            dataService.release();
        }
        EventStatistics.end("回复详情");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (params != null) {
            outState.putSerializable(ARGS_PARAMS_KEY, params);
        }
    }

    /**
     * Replaces the adapter's whole data set and redraws every row; with no adapter the call does
     * nothing.
     */
    public void updateDataList(List<TopicDetailBaseViewModel> dataList) {
        if (adapter != null) {
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateNavRight() {
        // Reached from RefreshHintTask, which the service posts; does nothing once the fragment is
        // detached.
        if (!isAdded()) {
            return;
        }
        if (dataService.getTopComment() != null) {
            if (params == null) {
                return;
            }
            // Any from value other than 2 shows the button, which is wired to
            // OpenTopicClickListener.
            if (params.getFrom() != 2) {
                nav.setRightText(new OpenTopicClickListener(this))
                        .setText("查看话题");
            }
        }
    }
}
