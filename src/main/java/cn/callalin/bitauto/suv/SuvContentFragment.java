/*
 * Shows a paged list of SUV series filtered by a price range and by one chip from an indicator,
 * either by function (type 0) or by level (any other type). A full load asks SuvDataService for
 * page 0 and replaces the list through LoadDataCallback. Reaching the end of the list asks for the
 * page at the list's stored cursor and appends it through LoadMoreDataCallback. Both paths read
 * the same state: type, the indicator's selected index and the priceRange string, which starts
 * from the user's saved preference and is rewritten by the price dialog. Changing either filter
 * restarts a full load, and tapping a row opens the series screen for that row's series id.
 */
package cn.callalin.bitauto.suv;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.wuhan.widget.LoadMoreListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.StaticData;
import com.solvino.qichebaojia.lib.app.bitautobase.api.CursorModel;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.SerialEntity;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.suv.adapter.SuvListAdapter;
import cn.callalin.bitauto.suv.dataservice.SuvDataService;
import cn.callalin.bitauto.suv.view.SuvIndicator;
import cn.callalin.bitauto.view.CursorLoadMoreListView;
import cn.callalin.bitauto.view.RightSelectDialog;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class SuvContentFragment extends BitautoBaseFragment {

    /**
     * Argument key for the list type; 0 selects function filters, any other value selects level
     * filters.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Set from the arguments in initExtras; decides which static item list feeds both the
     * indicator and the request.
     */
    private int type;

    private SuvIndicator suvIndicator;
    private View priceLayout;
    TextView priceTextView;
    SuvListAdapter suvListAdapter;
    CursorLoadMoreListView listView;

    /**
     * Price filter as min-max text, e.g. "10-20"; null or empty means no price filter and is sent
     * as 0 and 0.
     */
    String priceRange;

    public static SuvContentFragment newInstance(int type) {
        SuvContentFragment fragment = new SuvContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads page 0 for the current filters; the selected index is used against the same static
     * list that initData gave the indicator for this type. The function value is parsed to an int,
     * while the level value is passed on as text.
     */
    @Override
    protected void onStartLoading() {
        if (type == 0) {
            SelectItem selectItem = StaticData.suvFunction.get(suvIndicator.getCurrentSelectedIndex());
            int[] priceRange = getPriceRange();
            new SuvDataService().loadCarByFunction(0, Integer.parseInt(selectItem.getValue()),
                    priceRange[0], priceRange[1], new LoadDataCallback(this, this));
        } else {
            int[] priceRange = getPriceRange();
            SelectItem selectItem = StaticData.suvLevels.get(suvIndicator.getCurrentSelectedIndex());
            new SuvDataService().loadCarByLeven(0, selectItem.getValue(),
                    priceRange[0], priceRange[1], new LoadDataCallback(this, this));
        }
    }

    /**
     * Same request as onStartLoading but for pageNumber, which comes from the list's cursor, and
     * the result goes to LoadMoreDataCallback so it is appended instead of replacing the rows.
     */
    protected void onStartLoadingMore(int pageNumber) {
        if (type == 0) {
            SelectItem selectItem = StaticData.suvFunction.get(suvIndicator.getCurrentSelectedIndex());
            int[] priceRange = getPriceRange();
            new SuvDataService().loadCarByFunction(pageNumber, Integer.parseInt(selectItem.getValue()),
                    priceRange[0], priceRange[1], new LoadMoreDataCallback(this));
        } else {
            int[] priceRange = getPriceRange();
            SelectItem selectItem = StaticData.suvLevels.get(suvIndicator.getCurrentSelectedIndex());
            new SuvDataService().loadCarByLeven(pageNumber, selectItem.getValue(),
                    priceRange[0], priceRange[1], new LoadMoreDataCallback(this));
        }
    }

    /**
     * Splits priceRange on '-' into {min, max}: "10-20" gives {10, 20}, while null or empty gives
     * {0, 0}. A non-empty value must hold two int parts joined by '-'.
     */
    private int[] getPriceRange() {
        int[] priceRangeValue = new int[]{0, 0};
        if (StringUtils.isNotEmpty(priceRange)) {
            String[] prices = priceRange.split("-");
            priceRangeValue[0] = Integer.parseInt(prices[0]);
            priceRangeValue[1] = Integer.parseInt(prices[1]);
        }
        return priceRangeValue;
    }

    @Override
    public void initViews() {
        suvIndicator = findCastedViewById(R.id.indicator);
        priceLayout = findCastedViewById(R.id.price_layout);
        priceTextView = findCastedViewById(R.id.price_text_view);
        listView = findCastedViewById(R.id.list_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
                builder.setTitle("选择价格").setData(StaticData.priceRange)
                        .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int position, SelectItem item) {
                                // A null selection leaves both the label and the filter unchanged.
                                if (item != null) {
                                    priceTextView.setText(item.getName());
                                    // Stores the choice in the same min-max form that
                                    // getPriceRange splits, then reloads from page 0.
                                    priceRange = item.getMinValue() + "-" + item.getMaxValue();
                                    onStartLoading();
                                }
                            }
                        });
                builder.create().show();
            }
        });

        suvIndicator.setOnItemSelectedListener(new SuvIndicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Any chip change restarts from the first page; the new index is read again inside
                // onStartLoading.
                onStartLoading();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the click while no adapter has been created.
                if (suvListAdapter != null) {
                    getActivity().startActivity(SerialActivity.newIntent(getActivity(), suvListAdapter.getItem(position).getCsID(), false));
                }
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The cursor was saved from the last response in bindData or appendData and serves
                // as the next page number.
                onStartLoadingMore(listView.getCursor());
            }
        });

        // Pauses image loading during both scroll and fling so rows are not decoded while the list
        // moves.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getImageLoader(), true, true));
    }

    @Override
    public void initData() {
        // A saved price label replaces the layout's default text, and its stored range becomes the
        // initial filter.
        if (StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getPriceRangeText())) {
            priceTextView.setText(UserDnaInfoPrefs.from().getPriceRangeText());
            priceRange = UserDnaInfoPrefs.from().getPriceRange();
        }
        // Must match the list that onStartLoading and onStartLoadingMore index for the same type.
        if (type == 0) {
            suvIndicator.setSelectItems(StaticData.suvFunction);
        } else {
            suvIndicator.setSelectItems(StaticData.suvLevels);
        }
        suvListAdapter = new SuvListAdapter(getActivity());
        listView.setAdapter(suvListAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__suv_content_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        // A missing key defaults to 0, the function list.
        type = extras.getInt(EXTRA_TYPE, 0);
    }

    /**
     * Replaces the rows with a fresh first page, saves the cursor and hasMore for the next
     * load-more, and jumps back to the top.
     */
    private void bindData(CursorModel<SerialEntity> cursorModel) {
        listView.setCursor(cursorModel.getCursor());
        listView.setHasMore(cursorModel.isHasMore());
        suvListAdapter.setData(cursorModel.getItemList());
        suvListAdapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    /**
     * Adds a later page below the existing rows; the scroll position is kept.
     */
    private void appendData(CursorModel<SerialEntity> cursorModel) {
        listView.setCursor(cursorModel.getCursor());
        listView.setHasMore(cursorModel.isHasMore());
        suvListAdapter.appendData(cursorModel.getItemList());
        suvListAdapter.notifyDataSetChanged();
    }

    @Override
    public LoadView getLoadView() {
        return findCastedViewById(R.id.my_load_view);
    }

    /**
     * Static so it holds no implicit reference to the fragment; get() reaches the fragment and can
     * throw WeakRefLostException. On failure only the load-more footer is told of the network
     * error, so rows already shown stay in place.
     */
    private static class LoadMoreDataCallback extends DataServiceContextCallback<SuvContentFragment, CursorModel<SerialEntity>> {

        public LoadMoreDataCallback(SuvContentFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStarted() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(CursorModel<SerialEntity> data) throws WeakRefLostException {
            get().appendData(data);
            get().listView.onLoadMoreComplete();
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().listView.onLoadMoreCompleteForNetError();
        }

        @Override
        public void onFinished() throws WeakRefLostException {

        }
    }

    /**
     * Handles full loads, with the fragment also passed as its LoadViewSource. Only the has-data
     * case is overridden: it replaces the rows and ends the list's load-more state as well.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<SuvContentFragment, CursorModel<SerialEntity>> {
        public LoadDataCallback(SuvContentFragment fragment, LoadViewSource loadViewSource) {
            super(fragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(CursorModel<SerialEntity> serialCursorModel) {
            get().bindData(serialCursorModel);
            get().listView.onLoadMoreComplete();
        }
    }
}
