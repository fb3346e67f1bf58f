/*
 * Shows one car model as a dealer list with a summary and guide header, a related-content footer
 * and a bottom bar. onStartLoading asks ModelDataService for a ModelModel for modelId, and the
 * static callback hands the result to bindData. bindData stores the car and serial, reports browse
 * events, records history, binds every presenter and installs a new dealer adapter. The dealer
 * click listener reads the car, serial and adapter that bindData set. Picking another city from
 * the options menu reloads the data and broadcasts a location change. After a phone action ends, a
 * dialog is shown if the user's name or mobile is unknown.
 */
package cn.callalin.bitauto.carserial.carmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.CarDealersAdapter;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.carserial.carmodel.event.LocationChangedBroadcastEvent;
import cn.callalin.bitauto.carserial.carmodel.model.ModelModel;
import cn.callalin.bitauto.carserial.carmodel.model.ModelSummaryModel;
import cn.callalin.bitauto.carserial.carmodel.presenter.ModelSummaryPresenter;
import cn.callalin.bitauto.carserial.carmodel.view.ModelSummaryView;
import cn.callalin.bitauto.carserial.model.SerialBottomBarModel;
import cn.callalin.bitauto.carserial.model.SerialFooterModel;
import cn.callalin.bitauto.carserial.moonguide.MoonGuideModel;
import cn.callalin.bitauto.carserial.moonguide.MoonGuidePresenter;
import cn.callalin.bitauto.carserial.moonguide.MoonGuideView;
import cn.callalin.bitauto.carserial.presenter.SerialBottomBarPresenter;
import cn.callalin.bitauto.carserial.presenter.SerialFooterPresenter;
import cn.callalin.bitauto.carserial.view.SerialBottomBarView;
import cn.callalin.bitauto.carserial.view.SerialFooterView;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.jupiter.event.LookOverCarTypeEvent;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.DialAfterDialog;

public class ModelFragment extends BitautoBaseFragment implements PhoneReceiver.OnAction {

    /**
     * These hold the same strings as ModelActivity's keys but are separate constants; newInstance
     * writes them and initExtras reads them.
     */
    public static final String EXTRA_MODEL_ID = "model_Id";
    public static final String EXTRA_JUPITER_SERIAL = "jupiter_serial";
    private int modelId;
    private boolean isJupiterSerial;
    /**
     * Set by each bindData call and read by the dealer click listener to build the inquiry intent.
     */
    CarEntity carEntity;
    /**
     * Replaced with a new instance on every bindData, so it always matches the latest load.
     */
    CarDealersAdapter adapter;

    SerialEntity serialEntity;

    private ListView dealerListView;
    private View headerView;

    private ModelSummaryPresenter modelSummaryPresenter;
    private ModelSummaryView modelSummaryView;

    private MoonGuideView moonGuideView;
    private MoonGuidePresenter moonGuidePresenter;

    private SerialFooterPresenter serialFooterPresenter;
    private SerialFooterView serialFooterView;

    private SerialBottomBarView serialBottomBarView;
    private SerialBottomBarPresenter serialBottomBarPresenter;

    /**
     * The city captured in initData, which onActivityResult compares against so that picking the
     * same city again triggers no reload.
     */
    private CityEntity oldCityEntity;
    View bargainGuideLayout;

    public static ModelFragment newInstance(int modelId, boolean isJupiterSerial) {
        ModelFragment modelFragment = new ModelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MODEL_ID, modelId);
        bundle.putBoolean(EXTRA_JUPITER_SERIAL, isJupiterSerial);
        modelFragment.setArguments(bundle);
        return modelFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        // The fragment is passed both as the callback's target and as its LoadViewSource. This
        // also runs again from onActivityResult after a city change.
        new ModelDataService().loadModelModel(modelId, new LoadModelModelCallback(this, this));
    }

    @Override
    public void initViews() {
        dealerListView = (ListView) findCastedViewById(R.id.local_dealer_list_view);
        bargainGuideLayout = findViewById(R.id.bargain_guide_layout);
        // Inflated with no parent, so the header stays detached until bindData adds it to the list
        // as a header view.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__model_header, null);
        modelSummaryView = (ModelSummaryView) headerView.findViewById(R.id.model_summary_view);
        moonGuideView = (MoonGuideView) headerView.findViewById(R.id.serial_guide_view);
        serialFooterView = new SerialFooterView(getActivity());
        serialBottomBarView = (SerialBottomBarView) findCastedViewById(R.id.serial_model_bottom_bar_view);
    }

    @Override
    public void initPresenters() {
        modelSummaryPresenter = new ModelSummaryPresenter(modelSummaryView);
        moonGuidePresenter = new MoonGuidePresenter(moonGuideView);
        serialFooterPresenter = new SerialFooterPresenter(this.serialFooterView);
        serialBottomBarPresenter = new SerialBottomBarPresenter(this.serialBottomBarView);
    }

    @Override
    public void initListeners() {

        dealerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The single header occupies position 0, so dealer rows start at 1 and map to
                // adapter index position - 1. With 3 dealers, positions 1 to 3 give items 0 to 2,
                // while position 0 (header) and position 4 (footer) fail the range check.
                if (position > 0 && position <= adapter.getCount()) {
                    DealerEntity dealerEntity = adapter.getItem(position - 1);
                    // Entries whose address equals either of these two marker strings are skipped
                    // and open no inquiry.
                    if (dealerEntity != null && !dealerEntity.getAddress().equals("vTopSurround") && !dealerEntity.getAddress().equals("llNoDealerHeader")) {
                        StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车型-点击经销商"));
                        // Uses the serial and car ids from the most recent bindData to open a
                        // get-price inquiry tagged with the dealer-list entrance.
                        final Intent intent = InquiryActivity.newIntent(getActivity(), OrderType.GET_PRICE, serialEntity.getCsID(), carEntity.getCarID(), false, OrderEntrance.CarType_DealerList_Item);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        this.serialBottomBarPresenter.setOnButtonClickListener(new SerialBottomBarPresenter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View button) {
                // Any bottom-bar button press also dismisses the bargain guide if it is still
                // showing.
                if (bargainGuideLayout.getVisibility()==View.VISIBLE){
                    bargainGuideLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Taken before any city change, so it is the baseline that onActivityResult compares
        // against.
        oldCityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__model_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        modelId = extras.getInt(EXTRA_MODEL_ID);
        isJupiterSerial = extras.getBoolean(EXTRA_JUPITER_SERIAL, false);
    }

    private void bindData(ModelModel data) {
        carEntity = data.getModel();
        serialEntity = data.getSerial();

        // The title is the car year, the "款 " suffix, then the car name.
        getActivity().setTitle(data.getModel().getCarYear() + "款 " + data.getModel().getCarName());

        // 上报浏览车型/车系事件
        BitautoInitializer.getJupiterManager().dispatch(new LookOverCarTypeEvent(carEntity));
        // The car-type event is dispatched on every bind, but the serial event only when the
        // screen was opened with the jupiter flag set.
        if (isJupiterSerial) {
            BitautoInitializer.getJupiterManager().dispatch(new LookOverCarSerialEvent(serialEntity));
        }

        // 加入historyCar数据库
        BitAutoDB.getInstance().addHistoryCar(
                serialEntity.getBsID(),
                serialEntity.getCBName(),
                serialEntity.getCsID(),
                serialEntity.getCsShowName(),
                carEntity.getCarID(),
                carEntity.getCarName(),
                serialEntity.getDescription(),
                Utils.formatPrice(carEntity.getMinPrice(), carEntity.getMaxPrice()),
                serialEntity.getCsPic()
        );

        StatisticsUtil.serialClick(serialEntity.getBsID(), serialEntity.getCsID());

        // The summary model takes both the serial and the car, plus the separate mcbd model
        // carried in the same response.
        ModelSummaryModel modelSummaryModel = new ModelSummaryModel(data.getSerial(), data.getModel());
        modelSummaryModel.setMcbdModel(data.getMcbdModel());
        this.modelSummaryPresenter.bind(modelSummaryModel);

        // The guide is told it is being shown from the model page rather than another source.
        MoonGuideModel moonGuideModel = new MoonGuideModel(MoonGuideModel.Source.MODEL);

        moonGuideModel.setMcbdCarEntity(data.getMcbdModel());
        this.moonGuidePresenter.bind(moonGuideModel);

        // The footer collects competing serials and the two used-car lists from the same response.
        SerialFooterModel serialFooterModel = new SerialFooterModel();
        serialFooterModel.setSerial(data.getSerial());
        serialFooterModel.setMcbdModel(data.getMcbdModel());
        serialFooterModel.setCompeteSerialList(data.getCompeteSerialList());
        serialFooterModel.setSamePriceErshoucheList(data.getSamePriceErshoucheList());
        serialFooterModel.setSameSeriesErshouche(data.getSameSeriesErshouche());

        this.serialFooterPresenter.bind(serialFooterModel);

        // bindData runs again after every city change, and these count checks stop the header and
        // footer from being added a second time.
        if (dealerListView.getHeaderViewsCount() == 0) {
            dealerListView.addHeaderView(headerView);
        }

        if (dealerListView.getFooterViewsCount() == 0) {
            dealerListView.addFooterView(serialFooterView);
        }

        // A fresh adapter is built from the new serial, car and dealers rather than updating the
        // old one.
        adapter = new CarDealersAdapter(getActivity(), data.getSerial(), data.getModel());
        adapter.setData(data.getDealers());
        adapter.setMcbdCarEntity(data.getMcbdModel());
        dealerListView.setAdapter(adapter);

        SerialBottomBarModel serialBottomBarModel = new SerialBottomBarModel(data.getSerial());
        serialBottomBarModel.setModel(data.getModel());
        serialBottomBarModel.setMcbdModel(data.getMcbdModel());
        this.serialBottomBarPresenter.bind(serialBottomBarModel);
        // The bargain guide is shown at most once. It appears only when the remote flag is true
        // and the stored preference is unset. Showing it saves the preference immediately. For
        // example, on a first load with the flag true and the preference false, the guide becomes
        // visible and the preference is set to true. A reload after a city change then takes the
        // GONE branch.
        boolean isOpenBargain = RemoteConfigUtil.getBooleanValue("yiche_open_bargain", false);
        if (OtherPrefs.from().getOpenBargainGuide() || !isOpenBargain) {
            bargainGuideLayout.setVisibility(View.GONE);
        } else {
            bargainGuideLayout.setVisibility(View.VISIBLE);
            OtherPrefs.from().setOpenBargainGuide(true).save();
            // Tapping the guide itself hides it. The preference is already saved, so it stays
            // hidden on later loads.
            bargainGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bargainGuideLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onActionEnd() {
        // The dialog appears when either the stored user name or the mobile number is empty. Any
        // exception from show() is logged and swallowed so the callback does not fail.
        if (TextUtils.isEmpty(UserDnaInfoPrefs.from().getUserName()) || TextUtils.isEmpty(UserDnaInfoPrefs.from().getMobile())) {
            DialAfterDialog dialAfterDialog = new DialAfterDialog(getActivity());
            try {
                dialAfterDialog.show();
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bottom-bar presenter is unbound when the view goes away. The other presenters get no
        // unbind call here.
        this.serialBottomBarPresenter.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.bitauto__model_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The location item's title is the current city name. It is refreshed when
        // onActivityResult calls supportInvalidateOptionsMenu.
        menu.findItem(R.id.menu_location).setTitle(BitAutoAreaManager.getInstance().getCurrentCity().getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;

        if (item.getItemId() == R.id.menu_location) {
            Intent intent = new Intent(getActivity(), AreaActivity.class);
            intent.putExtra("allowQuanGuo", false);
            intent.putExtra("entrance", "车型页");
            // Request code 0 is the value onActivityResult checks to recognise the area picker's
            // result.
            startActivityForResult(intent, 0);
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");

            // A null result or a city with the same id returns early, which also skips
            // super.onActivityResult.
            if (cityEntity == null || oldCityEntity.getId().equals(cityEntity.getId())) {
                return;
            }
            // The stored city is updated first so the next comparison uses it. The menu is then
            // invalidated so its title shows the new name, and the data is reloaded for the new
            // location.
            oldCityEntity = cityEntity;
            getActivity().supportInvalidateOptionsMenu();
            onStartLoading();

            sendBroadcastEvent(new LocationChangedBroadcastEvent());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Declared static, so the callback holds no implicit reference to an enclosing instance; it
     * reaches the fragment through the base class's get().
     */
    private static class LoadModelModelCallback extends LoadViewDataServiceContextCallback<ModelFragment, ModelModel> {

        public LoadModelModelCallback(ModelFragment context, LoadViewSource fromWhere) {
            super(context, fromWhere);
        }

        /**
         * Passes the loaded ModelModel into bindData on the fragment that started the load.
         */
        @Override
        public void onSuccessHasData(ModelModel data) {
            get().bindData(data);
        }

    }

}
