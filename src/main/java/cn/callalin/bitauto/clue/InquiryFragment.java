/*
 * Shows an inquiry form for a car serial and model, with a header for the user's name, phone and
 * city and a list of local and nearby dealers, and submits one order per checked dealer. Arguments
 * are read in initExtras and the current city is picked in initData, and onStartLoading uses that
 * city to request the inquiry model and a competing serial. The loaded model is bound to the
 * header and dealer presenters. Both the commit button and the submit menu item pass
 * clueSubmitLifeCycle to ClueSubmitLifeCycleUtils.submit, which relies on it for validation, order
 * building and result handling. Picking another city through AreaActivity reloads only the dealer
 * list.
 */
package cn.callalin.bitauto.clue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.clue.model.ClueDealersModel;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.model.InquiryModel;
import cn.callalin.bitauto.clue.presenter.ClueDealersPresenter;
import cn.callalin.bitauto.clue.presenter.ClueHeaderPresenter;
import cn.callalin.bitauto.clue.view.ClueDealersView;
import cn.callalin.bitauto.clue.view.ClueHeaderView;
import cn.callalin.bitauto.clue.view.InquiryMessageDialog;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InquiryFragment extends BitautoBaseFragment {

    /**
     * Argument keys written by newInstance and read back by initExtras; renaming one side alone
     * leaves the field at its default.
     */
    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String EXTRA_SERIAL_ID = "serial_id";
    public static final String EXTRA_MODEL_ID = "model_id";
    public static final String EXTRA_RECOMMEND = "recommend";
    public static final String EXTRA_ORDER_ENTRANCE = "order_entrance";
    public static final String EXTRA_IS_MC_ID = "is_mc_id";

    /**
     * Lets onActivityResult tell the city picker's result apart from other results.
     */
    private static final int REQUEST_CODE_LOCATION = 1988;

    OrderType orderType;
    int serialId;
    int modelId;
    private boolean recommend;
    OrderEntrance orderEntrance;
    private boolean isMcId;
    /**
     * Serial taken from the loaded header model and returned by getSerial; it stays null until the
     * inquiry model has been bound.
     */
    SerialEntity serialEntity;

    ScrollView scrollContentView;
    private ClueHeaderView clueHeaderView;
    private ClueDealersView clueDealersView;
    private Button clueCommitButtonView;

    ClueHeaderPresenter clueHeaderPresenter;
    ClueDealersPresenter clueDealersPresenter;
    ProgressDialog progressDialog;
    /**
     * City used for every load request and for each order's location; it is set in initData and
     * replaced by the picker result, and its id is parsed as an int, so a non-numeric id throws
     * NumberFormatException during order building.
     */
    private CityEntity cityEntity;

    InquiryMessageDialog inquiryMessageDialog;
    /**
     * Filled by LoadCompeteSerialIfNotShowAd; it can still be null when the success dialog is
     * built if that request has not finished or did not succeed.
     */
    SerialEntity competeSerial;
    /**
     * Rebuilt on every buildOrders call and holds every displayed dealer, checked or not, for
     * getDealerList.
     */
    List<Dealer> submitDealerList = new ArrayList<>();
    ClueSubmitLifeCycle clueSubmitLifeCycle = new ClueSubmitLifeCycle() {
        @Override
        public void preSubmit() {
            clueDealersPresenter.statisticsSelectDealerCount();
            StatisticsUtil.onEvent(getActivity(), Utils.buildOrderEventName(orderEntrance, orderType.getTitle() + "提交"));

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("提交中，请稍候...");
            progressDialog.show();
        }

        @Override
        public boolean prepare() {
            if (clueHeaderPresenter.validateInput()) {
                if (clueDealersPresenter.notSelectDealer()) {
                    ToastUtils.showToast("没有勾选经销商!");
                } else {
                    return true;
                }
            }
            return false;
        }

        @Override
        public List<Order> buildOrders(String orderId) {
            submitDealerList.clear();
            List<Order> orders = new ArrayList<>();
            orders.addAll(buildOrdersInner(orderId, serialId, modelId, clueHeaderPresenter.getUserName(),
                    clueHeaderPresenter.getPhone(), clueDealersPresenter.getSelectedLocalDealers(), false));
            orders.addAll(buildOrdersInner(orderId, serialId, modelId, clueHeaderPresenter.getUserName(),
                    clueHeaderPresenter.getPhone(), clueDealersPresenter.getSelectedNearDealers(), true));
            if (CollectionUtils.isEmpty(orders)) {
                orders.add(buildOrdersNoDealer(orderId, serialId, modelId, clueHeaderPresenter.getUserName(),
                        clueHeaderPresenter.getPhone()));
            }
            return orders;
        }

        @Override
        public List<Dealer> getDealerList() {
            return submitDealerList;
        }

        @Override
        public SerialEntity getSerial() {
            return serialEntity;
        }

        @Override
        public void submitSuccess() {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            inquiryMessageDialog = new InquiryMessageDialog(getActivity(), competeSerial);
            UserDnaInfoPrefs.from()
                    .setUserName(clueHeaderPresenter.getUserName())
                    .setMobile(clueHeaderPresenter.getPhone())
                    .save();
            try {
                inquiryMessageDialog.show();
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }
        }

        @Override
        public void submitFailure() {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtils.showToast("抱歉，提交失败，请重试！");
        }
    };

    /**
     * Puts the parameters into the arguments Bundle, which Android keeps when the fragment is
     * recreated.
     */
    public static InquiryFragment newInstance(OrderType orderType,
                                              int serialId,
                                              int modelId,
                                              boolean recommend,
                                              OrderEntrance orderEntrance,
                                              boolean isMcId) {
        InquiryFragment result = new InquiryFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ORDER_TYPE, orderType);
        args.putInt(EXTRA_SERIAL_ID, serialId);
        args.putInt(EXTRA_MODEL_ID, modelId);
        args.putBoolean(EXTRA_RECOMMEND, recommend);
        args.putSerializable(EXTRA_ORDER_ENTRANCE, orderEntrance);
        args.putBoolean(EXTRA_IS_MC_ID, isMcId);

        result.setArguments(args);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the submit menu item appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        ClueDataService clueDataService = new ClueDataService();
        clueDataService.loadInquiryModel(cityEntity.getId(), serialId, modelId, true, new LoadInquiryModelCallback(this, this));
        clueDataService.loadCompeteSerialIfNotShowAd(cityEntity.getId(), serialId, new LoadCompeteSerialIfNotShowAd(this));
    }

    @Override
    public void initViews() {
        scrollContentView = findCastedViewById(R.id.scroll_content_view);
        clueHeaderView = findCastedViewById(R.id.clue_header_view);
        clueDealersView = findCastedViewById(R.id.clue_dealers_view);
        clueCommitButtonView = findCastedViewById(R.id.clue_commit_button_view);

        // The dialog is created once here; the lifecycle callbacks call it without a null check.
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public void initPresenters() {
        // Presenters wrap the views found in initViews, so those views must be looked up first.
        clueHeaderPresenter = new ClueHeaderPresenter(clueHeaderView);
        clueDealersPresenter = new ClueDealersPresenter(clueDealersView);
    }

    @Override
    public void initListeners() {
        clueHeaderPresenter.setOnUserInfoInputWrongListener(new ClueHeaderPresenter.OnUserInfoInputWrongListener() {
            @Override
            public void onUserInfoInputWrong() {
                // Scrolls back by the current offset to reach the top, where the header inputs
                // are: at scrollY 600 it scrolls by -600.
                scrollContentView.smoothScrollBy(0, -scrollContentView.getScrollY());
            }
        });
        clueHeaderPresenter.setOnChangeCityListener(new ClueHeaderPresenter.OnChangeCityListener() {
            @Override
            public void onChangeCity() {
                Intent intent = new Intent(getActivity(), AreaActivity.class);
                // The picker is opened with allowQuanGuo set to false; its result arrives in
                // onActivityResult.
                intent.putExtra("allowQuanGuo", false);
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });
        clueCommitButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same submit path as the menu item in onOptionsItemSelected.
                ClueSubmitLifeCycleUtils.submit(orderType, clueSubmitLifeCycle);
            }
        });

    }

    @Override
    public void initData() {
        getActivity().setTitle(orderType.getTitle());
        clueCommitButtonView.setText(orderType.getTitle());

        // Takes the area manager's current city as the starting city for loading and for orders.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_inqury_fragment;
    }

    @Override
    public void initExtras(Bundle argument) {
        orderType = (OrderType) argument.getSerializable(EXTRA_ORDER_TYPE);
        serialId = argument.getInt(EXTRA_SERIAL_ID);
        modelId = argument.getInt(EXTRA_MODEL_ID);
        recommend = argument.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) argument.getSerializable(EXTRA_ORDER_ENTRANCE);
        isMcId = argument.getBoolean(EXTRA_IS_MC_ID, false);
    }

    /**
     * Adds the order type, entrance and chosen city to the header model before binding it, and
     * keeps its serial for submission.
     */
    private void bindData(InquiryModel inquiryModel) {
        ClueHeaderModel clueHeaderModel = inquiryModel.getClueHeaderModel();
        clueHeaderModel.setOrderType(orderType);
        clueHeaderModel.setOrderEntrance(orderEntrance);
        clueHeaderModel.setCity(cityEntity);
        // used by submit data
        serialEntity = inquiryModel.getClueHeaderModel().getSerial();
        clueHeaderPresenter.bind(clueHeaderModel);
        clueDealersPresenter.bind(inquiryModel.getClueDealersModel());
    }

    private void refreshDealers(ClueDealersModel clueDealersModel) {
        clueDealersPresenter.bind(clueDealersModel);
    }

    /**
     * Produces an Order for each checked dealer and, as a side effect, appends a Dealer record for
     * every dealer in the list to submitDealerList. displayOrder is the index within this list, so
     * local and near lists both start at 0. A null or empty list yields no orders and adds
     * nothing.
     */
    final List<Order> buildOrdersInner(String orderId, int serialId, int modelId, String userName, String mobile,
                                       List<DealerEntity> dealers, boolean nearCity) {
        List<Order> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dealers)) {

            int size = dealers.size();
            for (int index = 0; index < size; index++) {

                DealerEntity dealerEntity = dealers.get(index);
                if (dealerEntity.isChecked()) {

                    String dealerId = dealerEntity.getDealerId();
                    Order order = new Order();
                    order.setSubmitPoint(orderType.getId());
                    // The dealer id string is parsed as an int, so a non-numeric id throws
                    // NumberFormatException.
                    order.setDealerId(Integer.parseInt(dealerId));
                    order.setLocationId(Integer.parseInt(cityEntity.getId()));
                    order.setMobile(mobile);
                    order.setUserName(userName);
                    order.setPageUrl("");
                    order.setCarId(modelId);
                    order.setSerialId(serialId);
                    order.setRecommend(recommend);
                    order.setOrderId(orderId);
                    order.setDefaultChecked(dealerEntity.isDefaultChecked());
                    order.setNearbyCity(nearCity);
                    order.setSelectedLocationId(cityEntity.getId());
                    order.setSelectedLocationName(cityEntity.getName());
                    OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);

                    result.add(order);
                }
                Dealer dealer = new Dealer();
                OrderSubmitManager.dealerToDealer(dealer, dealerEntity);
                dealer.nearbyCity = nearCity;
                dealer.cityId = cityEntity.getId();
                dealer.cityName = cityEntity.getName();
                dealer.carId = modelId;
                dealer.serialId = serialId;
                dealer.orderId = orderId;
                dealer.displayOrder = index;
                submitDealerList.add(dealer);
            }
        }
        return result;
    }

    /**
     * Fallback order for a submit with no checked dealer: dealer id -1, marked default-checked and
     * not nearby, with the other fields filled as in buildOrdersInner.
     */
    final Order buildOrdersNoDealer(String orderId, int serialId, int modelId, String userName, String mobile) {
        Order order = new Order();
        order.setSubmitPoint(orderType.getId());
        order.setDealerId(-1);
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(mobile);
        order.setUserName(userName);
        order.setPageUrl("");
        order.setCarId(modelId);
        order.setSerialId(serialId);
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);

        return order;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__inquiry_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The submit item consumes the event; any other item goes to the superclass.
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id.menu_submit) {
            ClueSubmitLifeCycleUtils.submit(orderType, clueSubmitLifeCycle);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result from the city picker, and then reads the city from the
        // returned intent.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            // The header gets the new city only if the presenters exist; the dealers are reloaded
            // in any case, with the dealer view as load-view source.
            if (clueHeaderPresenter != null) {
                clueHeaderPresenter.updateCity(cityEntity);
            }
            ClueDataService clueDataService = new ClueDataService();
            clueDataService.loadDealers(cityEntity.getId(), serialId, modelId, new RefreshDealersCallback(this, clueDealersView));
        }
        // Always forwarded, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //
    // callback & inner class
    //
    private static class RefreshDealersCallback extends LoadViewDataServiceContextCallback<InquiryFragment, ClueDealersModel> {
        public RefreshDealersCallback(InquiryFragment context, LoadViewSource loadViewSource) {
            super(context, loadViewSource);
        }

        @Override
        public void onSuccessHasData(ClueDealersModel clueDealersModel) {
            get().refreshDealers(clueDealersModel);
        }

        @Override
        protected boolean isDataEmpty(ClueDealersModel data) {
            // Data counts as empty only when both lists are empty, so dealers in either list still
            // reach onSuccessHasData.
            return CollectionUtils.isEmpty(data.getLocalDealers()) && CollectionUtils.isEmpty(data.getNearDealers());
        }

    }


    /**
     * Binds the full inquiry model once the first load returns data.
     */
    private static class LoadInquiryModelCallback extends LoadViewDataServiceContextCallback<InquiryFragment, InquiryModel> {
        public LoadInquiryModelCallback(InquiryFragment context, LoadViewSource loadViewSource) {
            super(context, loadViewSource);
        }

        @Override
        public void onSuccessHasData(InquiryModel inquiryModel) {
            get().bindData(inquiryModel);
        }
    }

    /**
     * Only stores the competing serial for the success dialog; it never touches the views.
     */
    private static class LoadCompeteSerialIfNotShowAd extends SimpleDataServiceContextCallback<InquiryFragment, SerialEntity> {
        public LoadCompeteSerialIfNotShowAd(InquiryFragment context) {
            super(context);
        }

        @Override
        public void onSuccess(SerialEntity serialEntity) throws WeakRefLostException {
            get().competeSerial = serialEntity;
        }
    }
}
