/*
 * Shows a searchable, paged list of TordaRiaEntity accounts, and each row has its own subscribe
 * button. initView connects the pull-to-refresh list and the search box to helper listener
 * classes. loadData chooses between paging on from the last item, a full reload and a search, then
 * hands the work to SubscribeListPresenter. The presenter reports back through onListLoaded,
 * onListLoadFailed or onSearchResult, and each of these passes the outcome to
 * listView.onRefreshComplete. A local broadcast receiver for the subscribe-success action is
 * registered in initView and released in onDestroy.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.ImageOptions;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.news.SubscribeButtonHelper;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.ui.widget.CommonPullToRefreshListView;
import cn.callalin.android.ui.widget.CommonPullToRefreshListView.FinishType;
import cn.callalin.android.ui.widget.CommonPullToRefreshListView.RefreshType;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListActivity extends BaseActivity implements SubscribeListContract.Callback {
    TordaRiaAdapter adapter;
    CommonPullToRefreshListView listView;
    /**
     * The adapter gets this same list object in initView, and loadData reads its size and last
     * item to decide whether a request is a page load.
     */
    private List<TordaRiaEntity> dataList = new ArrayList<>();
    SubscribeListPresenter presenter;
    EditText searchInput;
    /**
     * Built when the activity object is constructed and holds a reference to it, so it must be
     * unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new SubscribeOperationReceiver(this);

    /**
     * Starts this screen from any Context, whether or not it is an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SubscribeListActivity.class);
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_subscribe_list);
        setTopTitle("订阅更多自媒体号");
        this.presenter = new SubscribeListPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view and a unique-visitor event on every resume, including returns from
        // other screens.
        EventUtils.onEvent("头条-订阅频道-订阅号列表-总PV");
        EventUtils.onUvEvent("头条-订阅频道-订阅号列表-总UV");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        this.adapter = new TordaRiaAdapter(this.dataList);
        this.searchInput = (EditText) findViewById(R.id.searchInputEditText);
        this.listView = (CommonPullToRefreshListView) findViewById(R.id.articleList);
        // Starts at 5; the search branch of loadData sets it to 0.
        this.listView.setPreLoadCount(5);
        this.listView.setPullDown(true);
        // The empty text reads "No data yet, please try again later".
        this.listView.setEmptyTextInfo("暂无数据，请稍后重试~");
        // These four listener fields are set by field initializers while the object is
        // constructed, so they are already non-null when this runs.
        this.listView.setListeners(this.itemListener, this.preLoadListener, this.refreshListener, this.emptyListener);
        this.listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getImageLoader(), true, true));
        // Sets the inner PullToRefreshBase mode to DISABLED, separately from the setPullDown(true)
        // call on the wrapper above.
        this.listView.getPullToRefreshListView().setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView.getPullToRefreshListView().setOnItemClickListener(new SubscribeItemClickListener(this));
        findViewById(R.id.clearInput).setOnClickListener(new ClearInputClickListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchInput.setOnClickListener(new SearchInputClickListener(this));
        // Listens for one action only, and only through LocalBroadcastManager, so broadcasts from
        // other processes never reach this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.qichetoutiao.do_action_subscribe_operation_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the process-wide manager would keep
        // this receiver, and the activity it references, alive.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver);
    }

    @Override
    public void initListener() {
    }

    @Override
    public String getStatName() {
        return "订阅更多自媒体号";
    }

    /**
     * Each listener is built with a reference to this activity.
     */
    CommonPullToRefreshListView.RefreshListener refreshListener = new ListRefreshListener(this);

    CommonPullToRefreshListView.PreLoadListener preLoadListener = new ListPreLoadListener(this);

    CommonPullToRefreshListView.ItemListener itemListener = new ListItemListener(this);

    CommonPullToRefreshListView.EmptyListener emptyListener = new ListEmptyListener(this);

    @Override
    public void onListLoaded(List<TordaRiaEntity> list, int refreshType) {
        // A refreshType of 2 maps to LOAD_MORE and every other value to PULL_DOWN, so both 0 and 1
        // finish as a pull-down.
        RefreshType ft = RefreshType.PULL_DOWN;
        if (refreshType == 2) {
            ft = RefreshType.LOAD_MORE;
        }
        this.listView.onRefreshComplete(FinishType.SUCCESS, ft, list);
    }

    @Override
    public void onListLoadFailed(Exception e, int refreshType) {
        RefreshType ft = RefreshType.PULL_DOWN;
        if (refreshType == 2) {
            ft = RefreshType.LOAD_MORE;
        }
        // The list argument is null on failure, and the finish type is the only thing that differs
        // from onListLoaded.
        this.listView.onRefreshComplete(FinishType.FAILURE, ft, null);
    }

    @Override
    public void onSearchResult(List<TordaRiaEntity> list) {
        // Clears the adapter's data before the results are handed over as a pull-down completion,
        // so the old rows are not kept alongside the search results.
        this.adapter.getData().clear();
        this.listView.onRefreshComplete(FinishType.SUCCESS, RefreshType.PULL_DOWN, list);
    }

    // Loads the next page after the last item, or reloads the list / runs a search when the input is not empty
    protected void loadData(int refreshType) {
        // Types 0 and 1 always start over. Any other type pages on from the last item's tordaRiaId,
        // but only when the list has items. With an empty list, a paging request falls through to
        // a full reload or a search.
        if (refreshType != 0 && refreshType != 1 && this.dataList.size() != 0) {
            // Example: with 20 items and refreshType 2, this calls loadList(false, id of item 19,
            // 2).
            this.presenter.loadList(false, this.dataList.get(this.dataList.size() - 1).tordaRiaId, refreshType);
        } else if (StringUtils.isEmpty(this.searchInput.getText().toString())) {
            // A full reload turns the footer back on and passes true with -1 in place of an id.
            this.listView.setHasFooter(true);
            this.presenter.loadList(true, -1L, refreshType);
        } else {
            // Search results come back through onSearchResult instead of onListLoaded.
            this.listView.setPreLoadCount(0);
            this.presenter.search(this.searchInput.getText().toString());
        }
    }

    /**
     * Binds each TordaRiaEntity to one row of toutiao__subscribe_list_view.
     */
    class TordaRiaAdapter extends cn.callalin.android.ui.adapter.BaseListAdapter<TordaRiaEntity> {
        public TordaRiaAdapter(List<TordaRiaEntity> data) {
            super(data);
        }

        @Override
        public View getItemView(TordaRiaEntity item, int position, View convertView, ViewGroup parent) {
            TordaRiaAdapter.ViewHolder holder;
            // Inflates a row only when nothing is recycled; a recycled view already carries its
            // ViewHolder as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toutiao__subscribe_list_view, parent, false);
                holder = new TordaRiaAdapter.ViewHolder(convertView);
            } else {
                holder = (TordaRiaAdapter.ViewHolder) convertView.getTag();
            }
            // Reads the entity from getData() at this position, not from the item argument.
            ImageLoaderUtils.getImageLoader().displayImage(getData().get(position).avatar, holder.avatar, ImageOptions.options);
            // The name and summary go through Html.fromHtml, so any markup in them is rendered and
            // not shown as raw text.
            holder.nameTextView.setText(Html.fromHtml(getData().get(position).name));
            holder.summaryTextView.setText(Html.fromHtml(getData().get(position).summary));
            // The subscriber count is formatted by FormatUtils and followed by the word
            // "subscriptions".
            holder.subscribeCountTextView.setText(Html.fromHtml(FormatUtils.formatCount(getData().get(position).subscriptionCount) + "订阅"));
            // A new SubscribeButtonHelper is built on every bind, so a recycled button is set up
            // again for the current row's tordaRiaId. The two event names count subscribes and
            // unsubscribes from the search results list, and the callback gets both this adapter
            // and the holder.
            new SubscribeButtonHelper(holder.subscribeButton, AppConfig.getCurrentActivity(), 4, String.valueOf(getData().get(position).tordaRiaId), true, false, "头条-订阅频道-订阅号列表-搜索结果列表订阅总次数", "头条-订阅频道-订阅号列表-搜索结果列表取消订阅总次数", new SubscribeStateCallback(this, holder));
            return convertView;
        }

        /**
         * Caches a row's child views so that recycled rows skip repeated findViewById lookups.
         */
        class ViewHolder {
            public ImageView avatar;
            public TextView nameTextView;
            public TextView subscribeButton;
            public TextView subscribeCountTextView;
            public TextView summaryTextView;

            public ViewHolder(View convertView) {
                this.avatar = (ImageView) convertView.findViewById(R.id.imgv_avatar);
                this.nameTextView = (TextView) convertView.findViewById(R.id.tordaria_name);
                this.summaryTextView = (TextView) convertView.findViewById(R.id.tv_summary);
                this.subscribeCountTextView = (TextView) convertView.findViewById(R.id.tv_subscribe_count);
                this.subscribeButton = (TextView) convertView.findViewById(R.id.tv_subscribe);
                // Storing the holder as the tag is what lets getItemView get it back with getTag.
                convertView.setTag(this);
            }
        }
    }
}
