/*
 * Shows the car series of one brand in a pinned-header list, with an optional header row that
 * opens a used-car listing when the loaded model carries an ErshoucheBrandEntity. The brand comes
 * from the fragment arguments and can be replaced later through loadData, which reloads only when
 * the BsID differs. onStartLoading asks BrandIndexDataService for the list using the current brand
 * and the city captured in initData, and the callback hands the result to showSerialList.
 * Recommendation marks on rows are re-read from OtherPrefs on each load and on every broadcast
 * event, and the shown brand's ID is dropped from the stored recommended-brand list.
 */
package cn.callalin.bitauto.main;

import com.solvino.qichebaojia.lib.utils.event.Event;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.data.CityData;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.RightSerialListAdapter;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.main.event.RecommendBrandRemovedBroadcastEvent;
import cn.callalin.bitauto.main.event.RecommendSerialRemovedBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.main.model.RightSerialListModel;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.bitauto.utils.Utils;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RightSerialListFragment extends BitautoBaseFragment {

    public static final String EXTRA_BRAND = "brand";
    /**
     * Stores the brand as a Serializable under EXTRA_BRAND; initExtras reads it back from the
     * Bundle under the same key.
     */
    public static RightSerialListFragment newInstance(BrandEntity brandEntity) {
        RightSerialListFragment fragment = new RightSerialListFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_BRAND, brandEntity);
        fragment.setArguments(args);
        return fragment;
    }

    private PinnedHeaderListView serialListView;
    private View headerView;
    private View headerContainer;
    RightSerialListAdapter adapter;
    /**
     * Null until initExtras or loadData sets it; notifyRecommendChanged and onStartLoading both
     * dereference it, so a brand must be set before either runs.
     */
    private BrandEntity currentBrandEntity = null;
    /**
     * Captured once in initData; onStartLoading keeps using this value rather than re-reading the
     * current city.
     */
    private CityEntity cityEntity;

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__main_right_serial_list_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        currentBrandEntity = (BrandEntity) bundle.getSerializable(EXTRA_BRAND);
    }

    @Override
    public void initViews() {
        serialListView = findCastedViewById(R.id.serial_list_view);
        // Inflated without a parent because initData adds it to the list as a header view.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__main_right_serial_fragment_header, null);
        headerContainer = headerView.findViewById(R.id.header_container);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        // The two true flags pause image loading while the list is scrolled and while it is flung.
        serialListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getImageLoader(),
                true, true));
    }

    @Override
    public void initData() {
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        // The header stays hidden until a loaded model supplies an Ershouche brand.
        headerContainer.setVisibility(View.GONE);
        serialListView.addHeaderView(headerView);
        // The offset of 1 matches the single header view added above, which sits in front of the
        // adapter's rows.
        onItemClickListener.setPositionOffset(1);
        serialListView.setOnItemClickListener(onItemClickListener);
        // Starts with an empty list; showSerialList fills it once the data service answers.
        adapter = new RightSerialListAdapter(getActivity(), new ArrayList<>());
        serialListView.setAdapter(adapter);
        // Drops the initial brand's ID from the stored recommended brands.
        notifyRecommendChanged();
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends Event>> events) {
        super.registerBroadcastEvents(events);
        events.add(RecommendSerialRemovedBroadcastEvent.class);
        events.add(UserInfoPriceChangedBroadcastEvent.class);
    }

    @Override
    public <E extends Event> void handleBroadcastEvent(E event) {
        // Both overloads do the same refresh: they re-read the recommended serials and redraw the
        // rows. The null check covers events that arrive before initData creates the adapter.
        super.handleBroadcastEvent(event);
        if(adapter != null) {
            adapter.setRecommendSerials(OtherPrefs.from().getRecommendSerials());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleBroadcastEvent(Intent intent) {
        super.handleBroadcastEvent(intent);
        if(adapter != null) {
            adapter.setRecommendSerials(OtherPrefs.from().getRecommendSerials());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static so it holds no implicit reference to the fragment; it reaches the fragment through
     * get(). isDataEmpty reports an empty factory list as no data.
     */
    private static class LoadSerialListModelCallback extends LoadViewDataServiceContextCallback<RightSerialListFragment, RightSerialListModel> {

        public LoadSerialListModelCallback(RightSerialListFragment fragment, LoadViewSource loadViewSource) {
            super(fragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(RightSerialListModel rightSerialListModel) {
            get().showSerialList(rightSerialListModel);
        }

        @Override
        protected boolean isDataEmpty(RightSerialListModel rightSerialListModel) {
            return CollectionUtils.isEmpty(rightSerialListModel.getFactoryEntityList());
        }
    }

    private void showSerialList(final RightSerialListModel rightSerialListModel) {
        // The factory list becomes the row data, and the recommended serials are re-read so that
        // the marks match the stored prefs.
        adapter.setData(rightSerialListModel.getFactoryEntityList());
        adapter.setRecommendSerials(OtherPrefs.from().getRecommendSerials());
        adapter.notifyDataSetChanged();
        if(rightSerialListModel.getErshoucheBrandEntity() == null) {
            headerContainer.setVisibility(View.GONE);
        }else {
            headerContainer.setVisibility(View.VISIBLE);
        }

        if(rightSerialListModel.getErshoucheBrandEntity() != null) {
            headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query string is built at click time, so the city code and city name
                    // reflect the city current at the click rather than at load.
                    RedirectUtils.navigate("http://esc.nav.example/car/list?brand=" + rightSerialListModel.getErshoucheBrandEntity().getBrandCode() + "&brandName=" + rightSerialListModel.getErshoucheBrandEntity().getBrandName() + "&cityCode=" + BitAutoAreaManager.getInstance().getCurrentCityCallalinId() + "&cityName=" + CityData.getCityName(BitAutoAreaManager.getInstance().getCurrentCityCallalinId()));
                    MoonManager.getInstance().trigger(getActivity(), new MoonEvent("yiche-ershou"));
                }
            });
            ((TextView) (headerView.findViewById(R.id.name_text_view))).setText(rightSerialListModel.getErshoucheBrandEntity().getBrandName() + "二手车");
            ((TextView) (headerView.findViewById(R.id.price_text_view))).setText(Utils.formatPrice((float) rightSerialListModel.getErshoucheBrandEntity().getMinPrice() / 10000f) + "起");
        }
    }

    @Override
    public LoadView getLoadView() {
        // The callback uses this view, because onStartLoading passes the fragment itself as the
        // LoadViewSource.
        return (LoadView)findCastedViewById(R.id.load_view);
    }

    private PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int sectionPosition, long id) {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int sectionPosition, int positionInSection, long id) {
            // Looks the row up by section and by position within that section; a null result means
            // no serial, and the click is ignored.
            SerialEntity serialEntity = adapter.getItem(sectionPosition, positionInSection);
            if(serialEntity !=null) {
                Intent intent = SerialActivity.newIntent(getActivity(), serialEntity.getCsID(), false);
                startActivity(intent);
            }
        }
    };

    /**
     * Ignored once the activity is gone or finishing. A load starts only when no brand is set or
     * the BsID changes: with a current BsID of 5, passing 5 does nothing, while passing 7 replaces
     * the brand, loads and updates the recommendations.
     */
    public void loadData(final BrandEntity currentBrandEntity) {
        if(getActivity()==null || getActivity().isFinishing())
            return;
        if(this.currentBrandEntity == null || this.currentBrandEntity.getBsID()!=currentBrandEntity.getBsID()) {
            this.currentBrandEntity = currentBrandEntity;
            onStartLoading();
            notifyRecommendChanged();
        }
    }

    private void notifyRecommendChanged() {
        String recommendBrands = OtherPrefs.from().getRecommendBrands();
        if (!TextUtils.isEmpty(recommendBrands)) {
            // Wrapped in an ArrayList because the fixed-size list from Arrays.asList does not
            // support remove.
            List<String> list = new ArrayList<>(Arrays.asList(recommendBrands.split(",")));
            // IDs are stored as text, so the BsID is turned into a String to compare. For example,
            // "3,12,40" with BsID 12 becomes [3, 40], which is saved joined and then broadcast.
            if (list.contains("" + currentBrandEntity.getBsID())) {
                list.remove("" + currentBrandEntity.getBsID());
                OtherPrefs.from().setRecommendBrands(StringUtil.arrayListJoin(list)).save();
                sendBroadcastEvent(new RecommendBrandRemovedBroadcastEvent());
            }
        }
    }

    @Override
    protected void onStartLoading() {
        // The fragment is passed twice, once as the callback's owner and once as its
        // LoadViewSource.
        new BrandIndexDataService().loadRightSerialListData(currentBrandEntity.getBsID(), cityEntity.getId(), new LoadSerialListModelCallback(this, this));
    }

    @Override
    public String getStatName() {
        // Fixed name under which this screen is reported to statistics.
        return "侧边车系列表";
    }
}
