/*
 * Keeps one SourceData per configured source, tracks which one is selected, and pages data into
 * it. select and reset throw unless configs is non-empty and a ScrollAware is set, so setup (or
 * setConfigList and setScrollAware, then reset) must run before select. select marks one source,
 * runs its merger with an empty list, then loads now or after a delay. loadMore checks
 * interceptors and the scroll state before handing a LoadMoreTask to CallalinConfig.execute.
 * Results and failures reach listeners through small Runnable tasks posted with ThreadUtils, and
 * the public static helpers let those tasks reach the private steps.
 */
package app.source;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import app.event.ListenerList;
import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 数据源控制器
 */
public class DataSourceController<DataType> {

    /**
     * Log tag shared by the listeners in this package, such as FetchStateListener.
     */
    public static final String TAG = "source";

    /**
     * Delay in milliseconds that loadOrDelay gives a DelayedLoadTask when the source already holds
     * items, instead of loading at once.
     */
    public static final int LOAD_DELAY_MS = 100;

    /**
     * Load listeners get fetch progress and list listeners get selection and reset events.
     * Interceptors are consulted first in loadMore, which stops when the flag handed to
     * InterceptDispatcher comes back true.
     */
    public final ListenerList<LoadListener> loadListeners = new ListenerList<>();
    public final ListenerList<DataListener<DataType>> listListeners = new ListenerList<>();
    public final ListenerList<Interceptor<DataType>> interceptors = new ListenerList<>();

    /**
     * Keyed by the exact SourceConfig id, so a duplicate id keeps only the last config. Lookups by
     * name scan the values with equalsIgnoreCase instead of using the key.
     */
    @SuppressWarnings("unchecked")
    public final Map<String, SourceData<DataType>> dataMap = new HashMap<>();

    /**
     * Supplies isLoading(), which gates loadMore; canLoad treats a null value as not ready.
     */
    public ScrollAware scrollAware;

    public List<SourceConfig<DataType>> configs;

    /**
     * ListScrollListener calls this loader's loadNext whenever the list nears its end.
     */
    public Loader loader = new DefaultLoader(this);

    /**
     * Linear scan for the first entry with selected set. HashMap order is unspecified, but select
     * clears the flag on every other entry, so that path leaves at most one set.
     */
    @Nullable
    private SourceData<DataType> findSelected() {
        for (SourceData<DataType> data : dataMap.values()) {
            if (data.selected) {
                return data;
            }
        }
        return null;
    }

    /**
     * Ready means a ScrollAware is set and CollectionUtils.isEmpty reports configs as not empty.
     */
    private boolean canLoad() {
        boolean hasConfig = !CollectionUtils.isEmpty(configs);
        if (scrollAware == null) {
            return false;
        }
        return hasConfig;
    }

    /**
     * Marks every old SourceData abandoned before dropping it, so any task still holding an old
     * object can see the flag; loadMore skips abandoned data. It then builds fresh, unselected
     * entries and notifies list listeners through ResetDispatcher.
     */
    private void resetData() {

        for (SourceData<DataType> data : dataMap.values()) {
            data.abandoned = true;
        }

        dataMap.clear();

        if (configs != null) {
            for (SourceConfig<DataType> config : configs) {
                dataMap.put(config.getId(), new SourceData<DataType>(config));
            }
        }
        listListeners.dispatch(new ResetDispatcher(this));
    }

    /**
     * Throws through requireSelected when nothing is selected. The checks run in this order:
     * interceptors, then the ScrollAware loading flag, then a stored exception (passed over only
     * when force is true), and last the per-source guard. Example: after a failure, a
     * scroll-triggered call with force false returns early, while force true goes on to the guard.
     */
    private void loadMore(boolean force) {

        final SourceData<DataType> data = requireSelected();

        AtomicBoolean intercepted = new AtomicBoolean(false);

        interceptors.dispatch(new InterceptDispatcher(this, intercepted, data));

        if (intercepted.get()) {
            Logger2.error(TAG, "intercepted data request ");
            return;
        }

        // Loads only while the view reports the list end within reach; SourceListView sets this
        // flag from each scroll event.
        if (!scrollAware.isLoading()) {
            return;
        }

        if (data.exception != null && !force) {
            return;
        }

        if (!data.loading && !data.abandoned && data.hasMore) {
            // Setting loading before execute keeps a second call from starting another fetch for
            // the same source while one is outstanding.
            data.loading = true;
            CallalinConfig.execute(new LoadMoreTask(this, data));
        }
    }

    /**
     * Fetches one page using the source's cursor. A null response is replaced by one that keeps
     * the current cursor and hasMore, so nothing advances. An empty page adds no items but still
     * takes the new cursor and hasMore. The items are appended to dataList here and also handed to
     * a MergeTask, and the method returns the new hasMore.
     */
    private boolean fetchPage(SourceData<DataType> data) throws Exception {

        FetchMoreRequest pageRequest = new FetchMoreRequest();

        pageRequest.setCursor(data.cursor);

        FetchMoreResponse<DataType> response = data.config.getDataProvider().fetch(data.config.getId(), pageRequest);

        if (response == null) {
            response = new FetchMoreResponse<>();
            response.setCursor(data.cursor);
            response.setHasMore(data.hasMore);
            Logger2.error(TAG, "-------Response is null----------");
        }

        List<DataType> list;
        if (CollectionUtils.isEmpty(response.getList())) {
            list = new ArrayList<>();
        } else {
            list = response.getList();
        }

        data.cursor = response.getCursor();
        data.dataList.addAll(list);
        data.hasMore = response.isHasMore();

        ThreadUtils.post(new MergeTask(this, data, list));

        return data.hasMore;

    }

    /**
     * These four hand the matching Runnable to ThreadUtils.post instead of calling listeners in
     * place.
     */
    private void postBeforeLoading(SourceData data) {
        ThreadUtils.post(new BeforeLoadingTask(this, data));
    }

    private void postLoadSuccess(SourceData data) {
        ThreadUtils.post(new LoadSuccessTask(this, data));
    }

    private void postDataChanged(SourceData data) {
        ThreadUtils.post(new DataChangedTask(this, data));
    }

    private void postFailure(Exception e, SourceData data) {
        ThreadUtils.post(new FailNotifier(this, data, e));
    }

    /**
     * Runs the source's merger over its full dataList and the arrived items, with a new empty list
     * standing in for null or empty input. select calls this with null, so the merger acts on the
     * existing data alone.
     */
    private void mergeInto(SourceData<DataType> data, List<DataType> arriveList) {
        data.config.getMerger().merge(data.dataList, CollectionUtils.isEmpty(arriveList) ? new ArrayList<DataType>() : arriveList);
    }

    /**
     * Static bridges that let the task and listener classes in this package reach private members.
     */
    public static boolean isReady(DataSourceController controller) {
        return controller.canLoad();
    }

    public static SourceData selectedOf(DataSourceController controller) {
        return controller.findSelected();
    }

    public static void notifyLoadSuccess(DataSourceController controller, SourceData data) {
        controller.postLoadSuccess(data);
    }

    public static void notifyDataChanged(DataSourceController controller, SourceData data) {
        controller.postDataChanged(data);
    }

    public static void requestLoad(DataSourceController controller, boolean force) {
        controller.loadMore(force);
    }

    public static boolean fetchNextPage(DataSourceController controller, SourceData data) throws Exception {
        return controller.fetchPage(data);
    }

    public static ListenerList loadListenersOf(DataSourceController controller) {
        return controller.loadListeners;
    }

    public static void notifyBeforeLoading(DataSourceController controller, SourceData data) {
        controller.postBeforeLoading(data);
    }

    public static void notifyFailure(DataSourceController controller, Exception e, SourceData data) {
        controller.postFailure(e, data);
    }

    public static void mergeData(DataSourceController controller, SourceData data, List list) {
        controller.mergeInto(data, list);
    }

    /**
     * Throws a RuntimeException when nothing is selected, for example right after reset, which
     * leaves every new entry unselected.
     */
    public SourceData<DataType> requireSelected() {
        SourceData<DataType> data = findSelected();
        if (data == null) {
            throw new RuntimeException("No source selected");
        }
        return data;
    }

    /**
     * SourceData.copy puts the items in a new ArrayList, so callers do not hold the controller's
     * live list.
     */
    public SourceData<DataType> copySelected() {
        return requireSelected().copy();
    }

    /**
     * Throws when nothing is selected, because requireSelected throws first.
     */
    public String selectedId() {
        SourceData<DataType> data = requireSelected();
        return data == null ? null : data.config.getId();
    }

    public ScrollAware getScrollAware() {
        return scrollAware;
    }

    public Loader getLoader() {
        return loader;
    }

    /**
     * Returns a shallow copy, so callers such as TabController can add to it without touching
     * configs; null stays null.
     */
    public List<SourceConfig<DataType>> getConfigs() {
        return configs == null ? null : new ArrayList<>(configs);
    }

    public boolean hasSelected() {
        return findSelected() != null;
    }

    /**
     * Passing null makes select use the first config's id.
     */
    public boolean selectDefault() {
        return select(null);
    }

    /**
     * Returns false without reselecting when a source is already selected.
     */
    public boolean selectDefaultIfNone() {
        if (hasSelected()) {
            return false;
        }
        return selectDefault();
    }

    /**
     * Stores the list as given and builds no SourceData entries. Until reset runs, select finds
     * none of the new ids and returns false.
     */
    public void setConfigList(List<SourceConfig<DataType>> configs) {
        this.configs = configs;
    }

    /**
     * Matches ids ignoring case and returns a copy; an unknown id throws instead of returning
     * null.
     */
    @SuppressWarnings("unchecked")
    public SourceData<DataType> findById(String id) {
        for (SourceData<DataType> data : dataMap.values()) {
            if (data.config.getId().equalsIgnoreCase(id)) {
                return data.copy();
            }
        }
        throw new RuntimeException("sourceId:" + id + " not found");
    }

    /**
     * checkReady guarantees configs is non-empty, so a null or empty name can fall back to
     * configs.get(0)'s id. SelectDispatcher receives the intercepted flag; if it comes back true,
     * nothing changes and false is returned. Example: select("Hot") with a config id "hot" selects
     * that entry and clears selected on every other one. A name with no entry still clears every
     * flag, then returns false.
     */
    public boolean select(String name) {

        checkReady();

        if (StringUtils.isEmpty(name)) {
            name = configs.get(0).getId();
        }

        if (StringUtils.isEmpty(name)) {
            return false;
        }

        final AtomicBoolean intercepted = new AtomicBoolean(false);
        listListeners.dispatch(new SelectDispatcher(this, name, intercepted));
        if (intercepted.get()) {
            return false;
        }
        SourceData<DataType> selected = null;
        for (SourceData<DataType> data : dataMap.values()) {
            if (data.config.getId().equalsIgnoreCase(name)) {
                data.selected = true;
                selected = data;
            } else {
                data.selected = false;
            }
        }

        if (selected == null) {
            return false;
        }

        // The merger runs with an empty list before loading. SelectedDispatcher fires only after
        // the load or the delayed load has been started.
        mergeInto(requireSelected(), null);

        loadOrDelay(selected, false);
        listListeners.dispatch(new SelectedDispatcher(this, name));
        return true;
    }

    /**
     * Rebuilds the entries before checking readiness, so with no configs the map is cleared and
     * listeners are notified before the exception is thrown.
     */
    public void reset() {
        resetData();
        checkReady();
    }

    private void checkReady() {
        if (!canLoad()) {
            throw new RuntimeException("Source config or ScrollAware should set");
        }
    }

    /**
     * The data argument only picks the path: with no items it loads at once, otherwise it defers
     * by LOAD_DELAY_MS with the same force flag. loadMore always works on the currently selected
     * source.
     */
    public void loadOrDelay(SourceData data, boolean force) {
        if (data.dataList.size() == 0) {
            loadMore(force);
        } else {
            ThreadUtils.postDelayed(new DelayedLoadTask(this, force), LOAD_DELAY_MS);
        }
    }

    public void addLoadListener(LoadListener fetchListener) {
        loadListeners.add(fetchListener);
    }

    public void addListListener(DataListener<DataType> listener) {
        listListeners.add(listener);
    }

    /**
     * Sets both readiness inputs and resets, so no source is selected afterward until select or
     * selectDefault runs; empty configs make it throw.
     */
    public void setup(List<SourceConfig<DataType>> configs, ScrollAware scrollAware) {
        this.configs = configs;
        this.scrollAware = scrollAware;
        reset();
    }

    public boolean addInterceptor(Interceptor<DataType> interceptor) {
        return interceptors.add(interceptor);
    }

    /**
     * Null varargs give an empty list. Like setConfigList, this builds no entries until reset.
     */
    @SafeVarargs
    public final void setConfigArray(SourceConfig<DataType>... configs) {
        List<SourceConfig<DataType>> list = new ArrayList<>();
        if (configs != null) {
            Collections.addAll(list, configs);
        }
        this.configs = list;
    }

    public void setScrollAware(ScrollAware scrollAware) {
        this.scrollAware = scrollAware;
    }
}
