/*
 * Base fragment that lists car records in a ListView behind a LoadingView, with subclasses
 * supplying the records, adapter, empty-state text and image, and delete logic. Loading restarts
 * whenever the LoadingView reports STATUS_LOADING: both cached lists are cleared and a
 * ReloadRunnable is handed to CallalinConfig.execute. CarStatusTask sends the records' car ids to
 * CarStatusApi, copies each matching status into its record and shows the list with its headers.
 * GuessCarsTask searches cars in a price band taken from the fragment arguments and shows them
 * under a guess header. The static "For" helpers let the nested static tasks and other classes
 * reach the private methods.
 */
package carrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apidata.ListResult;
import apidata.PageQuery;
import caradapter.CarListAdapter;
import carapi.CarSearchApi;
import carapi.CarStatusApi;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.optimus.lib.AppResources;
import cn.callalin.android.optimus.lib.views.LoadingView;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.view.ConfirmDialog;
import cn.callalin.drunkremind.android.model.CarFilter;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarInfoEntity;
import cn.callalin.drunkremind.android.model.CarStatus;
import cn.callalin.drunkremind.android.ui.widgets.CarView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecordListFragment<T extends CarInfoEntity>
        extends BaseFragment
        implements LoadingView.OnLoadingStatusChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    // 控件
    public LoadingView loadingView;
    /**
     * Assigned in onCreateView; the click handlers read its header count to turn list positions
     * into data indexes.
     */
    public ListView listView;
    public View deleteHintHeaderView;
    public View guessHeaderView;
    public View footerView;

    // Fragment 参数
    public static final String KEY_SHOW_DELETE_HINT = "__show_delete_hint";
    public static final String KEY_SHOW_GUESS_ON_EMPTY = "__show_guess_on_empty";
    public static final String KEY_GUESS_MIN_PRICE = "__guess_min_price";
    public static final String KEY_GUESS_MAX_PRICE = "__guess_max_price";

    /**
     * Records currently shown, or null after clearAndReload; click handlers use it before
     * guessCars whenever it is non-empty.
     */
    public List<T> recordList;
    /**
     * Cars from the last guess search, or null after a failed search or a reload.
     */
    public List<CarInfo> guessCars;

    /**
     * Stored by setRecordCallback and exposed through recordCallbackOf.
     */
    public interface RecordsCallback<T> {
        void onRecordsLoaded(List<T> list);
    }

    public RecordsCallback<T> recordCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three views inflated below are kept as fields and attached to the list only when
        // data arrives, so they can be removed and re-added on each reload.
        View contentView = inflater.inflate(AppResources.layout.optimus__record_list_fragment, container, false);
        // 初始化控件
        loadingView = (LoadingView) contentView.findViewById(AppResources.id.loading_view);
        listView = (ListView) contentView.findViewById(AppResources.id.list);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);

        loadingView.setOnLoadingStatusChangeListener(this);
        // The listener is registered first, so if startLoading reports STATUS_LOADING,
        // onLoadingStatusChanged runs clearAndReload and starts the first load.
        loadingView.startLoading();

        loadingView.setEmptyInfo(getEmptyInfoText());
        loadingView.setEmptyImage(getEmptyImageRes());


        // Passing listView as parent with attachToRoot false gives the views list layout params
        // without attaching them; addHeaderView and addFooterView attach them later.
        deleteHintHeaderView = inflater.inflate(AppResources.layout.optimus__record_list_delete_hint_header_view, listView, false);
        guessHeaderView = inflater.inflate(AppResources.layout.optimus__record_list_guess_data_header, listView, false);
        footerView = inflater.inflate(AppResources.layout.optimus__record_list_footer_view, listView, false);
        // 猜你喜欢的文字
        TextView messageTv = (TextView) guessHeaderView.findViewById(AppResources.id.empty_message);
        // The guess header repeats the empty-state text, so suggested cars appear under the same
        // message the empty view would show.
        messageTv.setText(getEmptyInfoText());
        return contentView;
    }

    public abstract String getEmptyInfoText();

    public abstract int getEmptyImageRes();

    /**
     * Opens the detail page for the tapped record, or for the tapped guessed car when there are no
     * records; CarView rows marked not clickable are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof CarView && !((CarView) view).clickable) {
            return;
        }
        // getHeaderViewsCount
        position -= listView.getHeaderViewsCount();
        // Header views take the first list positions, so the header count is subtracted first;
        // with the delete hint header shown, tapping the first record gives position 1, which
        // becomes index 0, and a tap on a header gives a negative value and is ignored.
        if (position < 0) {
            return;
        }
        if (CollectionUtils.isNotEmpty(recordList)) {
            // The footer follows the last record, so a tap on it yields position == size and is
            // ignored here.
            if (position >= recordList.size()) {
                return;
            }
            // 点击查看车辆详情
            CarInfoEntity record = recordList.get(position);
            ErshoucheUtils.openErshoucheCarDetail(record.carid, null, null);

        } else if (CollectionUtils.isNotEmpty(guessCars)) {
            if (position >= guessCars.size()) {
                return;
            }

            CarInfo car = guessCars.get(position);
            ErshoucheUtils.openErshoucheCarDetail(car.carid, null, null);
        }


    }

    /**
     * Only saved records can be deleted this way; guessed cars fall through to false. Returning
     * true consumes the long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position -= listView.getHeaderViewsCount();
        if (position < 0) {
            return false;
        }

        if (recordList != null && position < recordList.size()) {
            // 弹框确定是否删除该条记录
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), null, "确定删除该条信息?");
            // The listener gets the header-adjusted position, which indexes recordList as shown
            // when the dialog opened.
            confirmDialog.setPositiveButton("确定", new DeleteRecordClickListener(this, position)).setNegativeButton("取消", null);
            confirmDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 清空记录
     */
    public void confirmClear() {
        // On "是", ClearConfirmListener is invoked with this fragment; deleteAllRecordsFor is the
        // static route to deleteAllRecordsIfPossible.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), null, "确定清空数据?");
        confirmDialog.setPositiveButton("是", new ClearConfirmListener(this)).setNegativeButton("否", null);
        confirmDialog.show();
    }

    private void deleteAllRecordsIfPossible() {
        // A null or empty list does nothing at all, not even a reload; otherwise each record goes
        // through the subclass's deleteRecord, then one reload follows for the whole batch.
        int size = recordList != null ? recordList.size() : 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                deleteRecord(recordList.get(i));
            }
            clearAndReload();
        }
    }

    /**
     * Both lists are nulled before the reload is queued, so clicks arriving in between find no
     * data and return early.
     */
    private void clearAndReload() {
        recordList = null;
        guessCars = null;
        CallalinConfig.execute(new ReloadRunnable(this));
    }

    /**
     * 猜你喜欢进行数据加载
     */
    private void loadGuessCars() {
        // Runs asynchronously; GuessCarsTask reports back through showGuessCarsFor on success and
        // on failure.
        ApiExecutor.execute(new GuessCarsTask(this));
    }

    /**
     * guessCars is assigned even on failure, when list is null, so later clicks then find no
     * guessed cars.
     */
    private void showGuessCars(boolean success, List<CarInfo> list) {
        guessCars = list;
        if (success) {
            if (CollectionUtils.isNotEmpty(list)) {
                // Both headers are removed before the guess header is added, so repeated loads
                // never attach the same header twice, and the delete hint is hidden for
                // suggestions.
                listView.removeHeaderView(deleteHintHeaderView);
                listView.removeHeaderView(guessHeaderView);
                listView.addHeaderView(guessHeaderView);
                listView.removeFooterView(footerView);
                // 设置列表
                BaseAdapter adapter = new CarListAdapter(getActivity(), list);
                listView.setAdapter(adapter);
                loadingView.showContent();

            } else {
                loadingView.showEmpty();
            }
        } else {
            loadingView.showError();
        }

    }

    public void setRecordCallback(RecordsCallback<T> recordCallback) {
        this.recordCallback = recordCallback;
    }

    /**
     * Raw-typed static bridges to private members, used by the static nested tasks, which hold the
     * fragment only as a raw RecordListFragment.
     */
    public static void fetchStatusesFor(RecordListFragment fragment, List list) {
        fragment.fetchStatuses(list);
    }

    public static RecordsCallback recordCallbackOf(RecordListFragment fragment) {
        return fragment.recordCallback;
    }

    public static void deleteAllRecordsFor(RecordListFragment fragment) {
        fragment.deleteAllRecordsIfPossible();
    }

    public static void loadGuessCarsFor(RecordListFragment fragment) {
        fragment.loadGuessCars();
    }

    public static void showRecordsWithStatusesFor(RecordListFragment fragment, List recordList, List statusList) {
        fragment.showRecordsWithStatuses(recordList, statusList);
    }

    public static void showGuessCarsFor(RecordListFragment fragment, boolean success, List list) {
        fragment.showGuessCars(success, list);
    }

    public static void removeRecordFor(RecordListFragment fragment, CarInfoEntity record) {
        fragment.removeRecord(record);
    }

    /**
     * Builds the Bundle the list methods and GuessCarsTask read; the prices are in the unit
     * GuessCarsTask scales down by 10000.
     */
    public static Bundle newArguments(boolean showDeleteHint,
                                      boolean showGuessOnEmpty,
                                      int minPrice,
                                      int maxPrice) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SHOW_DELETE_HINT, showDeleteHint);
        arguments.putBoolean(KEY_SHOW_GUESS_ON_EMPTY, showGuessOnEmpty);
        arguments.putInt(KEY_GUESS_MIN_PRICE, minPrice);
        arguments.putInt(KEY_GUESS_MAX_PRICE, maxPrice);
        return arguments;
    }

    /**
     * Shows records without status lookup, using the same header and footer steps as
     * showRecordsWithStatuses.
     */
    private void showRecords(List<T> recordList) {
        this.recordList = recordList;
        if (CollectionUtils.isNotEmpty(recordList)) {
            listView.removeHeaderView(deleteHintHeaderView);
            listView.removeHeaderView(guessHeaderView);
            // getArguments() must be non-null here, so the fragment needs an arguments Bundle such
            // as one from newArguments.
            if (getArguments().getBoolean(KEY_SHOW_DELETE_HINT)) {
                listView.addHeaderView(deleteHintHeaderView);
            }
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);

            BaseAdapter adapter = createAdapter(recordList);
            listView.setAdapter(adapter);
            loadingView.showContent();
        } else {
            loadingView.showEmpty();
        }
    }

    public abstract BaseAdapter createAdapter(List<T> recordList);

    /**
     * A null or empty statusList leaves every record's status unchanged but still shows the
     * records; an empty recordList shows the empty state.
     */
    private void showRecordsWithStatuses(List<T> recordList, List<CarStatus> statusList) {
        if (CollectionUtils.isNotEmpty(recordList)) {
            if (CollectionUtils.isNotEmpty(statusList)) {
                for (CarStatus status : statusList) {
                    for (T record : recordList) {
                        // Every status is compared with every record; null statuses and empty
                        // uuids are skipped, and the match ignores case, so uuid "ABC" sets the
                        // status2 of a record whose carid is "abc".
                        if (status != null && !TextUtils.isEmpty(status.uuid) && status.uuid.equalsIgnoreCase(record.carid)) {
                            record.status = status.status2;
                        }
                    }
                }
            }
            this.recordList = recordList;

            listView.removeHeaderView(deleteHintHeaderView);
            listView.removeHeaderView(guessHeaderView);
            if (getArguments().getBoolean(KEY_SHOW_DELETE_HINT)) {
                listView.addHeaderView(deleteHintHeaderView);
            }
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);

            BaseAdapter adapter = createAdapter(recordList);
            listView.setAdapter(adapter);
            loadingView.showContent();
        } else {
            loadingView.showEmpty();
        }
    }

    /**
     * 获取车辆状态信息
     */
    private void fetchStatuses(List<T> recordList) {
        // The list is captured by the task, so the records shown later are this same list instance
        // with statuses filled in.
        ApiExecutor.execute(new CarStatusTask<T>(this, recordList));
    }

    /**
     * Deletes one record and then reloads everything instead of removing a single row from the
     * adapter.
     */
    private void removeRecord(T record) {
        deleteRecord(record);
        clearAndReload();
    }

    /**
     * The boolean result is ignored by both callers in this class.
     */
    public abstract boolean deleteRecord(T record);

    public abstract List<T> getRecordList();

    /**
     * A STATUS_LOADING report triggers a full reload, so a retry after an error also restarts
     * loading.
     */
    @Override
    public void onLoadingStatusChanged(LoadingView view, int status) {
        // STATUS_LOADING from LoadingView triggers a full reload, which is also how a retry after
        // an error restarts loading.
        if (status == LoadingView.STATUS_LOADING) {
            clearAndReload();
        }
    }


    /**
     * Looks up car statuses for a fixed list of records; success and failure both end in
     * showRecordsWithStatuses, with a null status list on failure.
     */
    private static class CarStatusTask<T extends CarInfoEntity> extends ApiContextTask<RecordListFragment, List<CarStatus>> {
        public List<T> recordList;

        public CarStatusTask(RecordListFragment target, List<T> recordList) {
            super(target);
            this.recordList = recordList;
        }

        @Override
        public List<CarStatus> request() throws Exception {
            // An empty record list returns without a network call, and the empty result then leads
            // to showEmpty.
            if (CollectionUtils.isEmpty(recordList)) {
                return new ArrayList<>();
            }
            StringBuilder buffer = new StringBuilder();
            for (CarInfoEntity entity : recordList) {
                buffer.append(entity.carid).append(",");
            }
            // The list is non-empty here, so at least one trailing comma exists; car ids 12 and 34
            // give "12,34".
            buffer.deleteCharAt(buffer.length() - 1);
            CarStatusApi api = new CarStatusApi();
            return api.request(buffer.toString());
        }

        @Override
        public void onApiSuccess(List<CarStatus> statusList) {
            showRecordsWithStatusesFor(get(), recordList, statusList);
        }

        @Override
        public void onApiFailure(Exception exception) {
            showRecordsWithStatusesFor(get(), recordList, null);
        }
    }

    /**
     * Searches cars whose price band comes from the fragment's guess-price arguments, widened by
     * the two factors.
     */
    private static class GuessCarsTask extends ApiContextTask<RecordListFragment, ListResult<CarInfo>> {

        public static final double MIN_PRICE_FACTOR = 0.8;
        public static final double MAX_PRICE_FACTOR = 1.25;
        public static final int GUESS_COUNT = 12;

        public GuessCarsTask(RecordListFragment target) {
            super(target);
        }

        @Override
        public ListResult<CarInfo> request() throws Exception {
            // A default PageQuery is passed, and the result size is set by GUESS_COUNT.
            PageQuery pageQuery = new PageQuery();
            RecordListFragment target = get();
            CarFilter carFilter = new CarFilter();
            int minPrice = target.getArguments().getInt(KEY_GUESS_MIN_PRICE);
            int maxPrice = target.getArguments().getInt(KEY_GUESS_MAX_PRICE);
            // Missing arguments read as 0. With min 100000 and max 200000, the band becomes
            // 100000*0.8/10000 = 8 and 200000*1.25/10000 = 25; the int cast truncates, so min
            // 55000 gives 4.4, which becomes 4.
            carFilter.setMinPrice((int) (minPrice * MIN_PRICE_FACTOR / 10000));
            carFilter.setMaxPrice((int) (maxPrice * MAX_PRICE_FACTOR / 10000));

            return new CarSearchApi().search(carFilter, pageQuery, null, GUESS_COUNT);
        }

        @Override
        public void onApiSuccess(ListResult<CarInfo> carInfoListResult) {
            List<CarInfo> list = carInfoListResult.getList();
            showGuessCarsFor(get(), true, list);
        }

        @Override
        public void onApiFailure(Exception e) {
            // A network toast is shown and the LoadingView is switched to its error state through
            // showGuessCars(false, null).
            super.onApiFailure(e);
            HandlerUtils.toast("网络不给力");

            showGuessCarsFor(get(), false, null);
        }
    }


}
