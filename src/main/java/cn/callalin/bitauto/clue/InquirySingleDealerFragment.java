/*
 * Shows an inquiry form for a single dealer, loads its data for the current city and submits one
 * order to that dealer. newInstance packs the arguments into a Bundle, initExtras reads them back,
 * and initData sets the titles and the current city that onStartLoading needs for its two
 * requests. The callbacks bind the header through bindData and store the competing serial for
 * later. The submit button and the menu item both pass clueSubmitLifeCycle to
 * ClueSubmitLifeCycleUtils.submit, which validates, builds the order, shows progress and reports
 * success or failure. Picking a new city in AreaActivity stores it and reloads the data.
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
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.model.InquiryModel;
import cn.callalin.bitauto.clue.presenter.ClueHeaderPresenter;
import cn.callalin.bitauto.clue.view.ClueHeaderView;
import cn.callalin.bitauto.clue.view.InquiryMessageDialog;
import cn.callalin.bitauto.data.CityEntity;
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

public class InquirySingleDealerFragment extends BitautoBaseFragment {


    /**
     * Request code for AreaActivity; onActivityResult matches it to tell the city picker's result
     * from any other.
     */
    private static final int REQUEST_CODE_LOCATION = 1988;
    /**
     * Argument keys shared by newInstance and initExtras; both sides must use the same key or the
     * value reads back as null, 0 or false.
     */
    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String EXTRA_SERIAL_ID = "serial_id";
    public static final String EXTRA_MODEL_ID = "model_id";
    public static final String EXTRA_DEALER = "dealer";
    public static final String EXTRA_RECOMMEND = "recommend";
    public static final String EXTRA_ORDER_ENTRANCE = "order_entrance";
    /**
     * Filled by initExtras from the arguments and read by bindData and the submit callbacks.
     */
    OrderType orderType;
    private int serialId;
    private int modelId;
    Dealer dealer;
    boolean recommend;
    OrderEntrance orderEntrance;

    ProgressDialog progressDialog;
    ScrollView scrollContentView;
    private ClueHeaderView clueHeaderView;
    ClueHeaderPresenter clueHeaderPresenter;
    private Button clueCommitButtonView;
    private TextView assistantMessageView;

    /**
     * Starts as the current city from initData and is replaced by the picked city; its id drives
     * both loads and the order's location.
     */
    CityEntity cityEntity;
    SerialEntity serialEntity;
    /**
     * Stays null until LoadCompeteSerialIfNotShowAd succeeds; submitSuccess passes whatever it
     * holds at that moment to the message dialog.
     */
    SerialEntity competeSerial;
    InquiryMessageDialog inquiryMessageDialog;

    /**
     * Puts all six values in one Bundle, with the order type, dealer and entrance stored as
     * Serializable.
     */
    public static InquirySingleDealerFragment newInstance(OrderType orderType, int serialId, int modelId, Dealer dealer, boolean recommend, OrderEntrance orderEntrance) {
        InquirySingleDealerFragment inquirySingleDealerFragment = new InquirySingleDealerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_TYPE, orderType);
        bundle.putInt(EXTRA_SERIAL_ID, serialId);
        bundle.putInt(EXTRA_MODEL_ID, modelId);
        bundle.putSerializable(EXTRA_DEALER, dealer);
        bundle.putBoolean(EXTRA_RECOMMEND, recommend);
        bundle.putSerializable(EXTRA_ORDER_ENTRANCE, orderEntrance);
        inquirySingleDealerFragment.setArguments(bundle);
        return inquirySingleDealerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the submit menu item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        // Both requests read cityEntity, so it must already be set by initData; onActivityResult
        // calls this method again after a city change.
        ClueDataService clueDataService = new ClueDataService();
        // The fragment is passed twice, as the callback's owner and as its LoadViewSource.
        clueDataService.loadInquiryModel(cityEntity.getId(), serialId, modelId, false, new LoadInquiryModelCallback(this, this));
        clueDataService.loadCompeteSerialIfNotShowAd(cityEntity.getId(), serialId, new LoadCompeteSerialIfNotShowAd(this));
    }

    @Override
    public void initViews() {
        scrollContentView = (ScrollView) findCastedViewById(R.id.scroll_content_view);
        clueHeaderView = (ClueHeaderView) findCastedViewById(R.id.clue_header_view);
        clueCommitButtonView = (Button) findCastedViewById(R.id.clue_commit_button_view);
        assistantMessageView = (TextView) findCastedViewById(R.id.assistant_message_view);
        // One dialog is created here and reused by every submit in preSubmit.
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public void initPresenters() {
        clueHeaderPresenter = new ClueHeaderPresenter(clueHeaderView);
    }

    @Override
    public void initListeners() {
        clueHeaderPresenter.setOnUserInfoInputWrongListener(new ClueHeaderPresenter.OnUserInfoInputWrongListener() {
            @Override
            public void onUserInfoInputWrong() {
                // Scrolling by minus the current offset returns to the top where the inputs are:
                // with scrollY 640 the call is smoothScrollBy(0, -640), ending at 0.
                scrollContentView.smoothScrollBy(0, -scrollContentView.getScrollY());
            }
        });
        clueHeaderPresenter.setOnChangeCityListener(new ClueHeaderPresenter.OnChangeCityListener() {
            @Override
            public void onChangeCity() {
                Intent intent = new Intent(getActivity(), AreaActivity.class);
                // The picked city comes back in onActivityResult under REQUEST_CODE_LOCATION.
                intent.putExtra("allowQuanGuo", false);
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });
        clueCommitButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call as the menu item, so both entry points follow one submit path.
                ClueSubmitLifeCycleUtils.submit(orderType, clueSubmitLifeCycle);
            }
        });
    }

    @Override
    public void initData() {
        // orderType must already be set by initExtras; its title names both the screen and the
        // button.
        getActivity().setTitle(orderType.getTitle());
        clueCommitButtonView.setText(orderType.getTitle());
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_inqury_not_need_dealer_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        orderType = (OrderType) bundle.getSerializable(EXTRA_ORDER_TYPE);
        serialId = bundle.getInt(EXTRA_SERIAL_ID);
        modelId = bundle.getInt(EXTRA_MODEL_ID);
        dealer = (Dealer) bundle.getSerializable(EXTRA_DEALER);
        recommend = bundle.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) bundle.getSerializable(EXTRA_ORDER_ENTRANCE);
    }

    /**
     * Static, so it holds no implicit reference to the fragment and reaches it through get(); only
     * the success-with-data case is handled here.
     */
    private static class LoadInquiryModelCallback extends LoadViewDataServiceContextCallback<InquirySingleDealerFragment, InquiryModel> {

        public LoadInquiryModelCallback(InquirySingleDealerFragment inquirySingleDealerFragment, LoadViewSource loadViewSource) {
            super(inquirySingleDealerFragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(InquiryModel inquiryModel) {
            get().bindData(inquiryModel);
        }
    }

    private static class LoadCompeteSerialIfNotShowAd extends SimpleDataServiceContextCallback<InquirySingleDealerFragment, SerialEntity> {

        public LoadCompeteSerialIfNotShowAd(InquirySingleDealerFragment fragment) {
            super(fragment);
        }

        /**
         * Only stores the serial; nothing is shown until a submit succeeds.
         */
        @Override
        public void onSuccess(SerialEntity serialEntity) throws WeakRefLostException {
            get().competeSerial = serialEntity;
        }
    }

    /**
     * Copies the fragment's order type, entrance and city into the header model before binding, so
     * after a city change the reloaded header shows the new city. The serial is kept for
     * getSerial, and the assistant message is visible only for GROUP_BUY.
     */
    private void bindData(InquiryModel inquiryModel) {
        ClueHeaderModel clueHeaderModel = inquiryModel.getClueHeaderModel();
        clueHeaderModel.setOrderType(orderType);
        clueHeaderModel.setOrderEntrance(orderEntrance);
        clueHeaderModel.setCity(cityEntity);
        serialEntity = inquiryModel.getClueHeaderModel().getSerial();
        clueHeaderPresenter.bind(clueHeaderModel);
        if (orderType.equals(OrderType.GROUP_BUY)) {
            assistantMessageView.setVisibility(View.VISIBLE);
        } else {
            assistantMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__inquiry_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the submit item and runs the same path as the button; other items go to the
        // superclass.
        if (item.getItemId() == R.id.menu_submit) {
            ClueSubmitLifeCycleUtils.submit(orderType, clueSubmitLifeCycle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callbacks handed to ClueSubmitLifeCycleUtils.submit: prepare returns whether the header
     * input is valid, and the others build the order, report the dealer and serial, and handle
     * progress and result.
     */
    ClueSubmitLifeCycle clueSubmitLifeCycle = new ClueSubmitLifeCycle() {
        @Override
        public boolean prepare() {
            return clueHeaderPresenter.validateInput();
        }

        @Override
        public List<Order> buildOrders(String orderId) {
            List<Order> orders = new ArrayList<>();
            Order order = new Order();
            order.setSubmitPoint(orderType.getId());
            // The dealer id and city id are strings; Integer.parseInt throws NumberFormatException
            // if either is not numeric.
            order.setDealerId(Integer.parseInt(dealer.dealerId));
            order.setLocationId(Integer.parseInt(cityEntity.getId()));
            order.setMobile(clueHeaderPresenter.getPhone());
            order.setUserName(clueHeaderPresenter.getUserName());
            // Car and serial ids come from the dealer, not from the serialId and modelId
            // arguments.
            order.setCarId(dealer.carId);
            order.setSerialId(dealer.serialId);
            order.setPageUrl("");
            order.setRecommend(recommend);
            order.setOrderId(orderId);
            order.setDefaultChecked(true);
            order.setNearbyCity(false);
            // The city id is also kept as a string next to the parsed location id, along with its
            // name.
            order.setSelectedLocationId(cityEntity.getId());
            order.setSelectedLocationName(cityEntity.getName());
            // Adds the entrance details after the other fields are set.
            OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
            orders.add(order);
            return orders;
        }

        @Override
        public List<Dealer> getDealerList() {
            // A one-element list, so it pairs up with the single order from buildOrders. The dealer
            // is saved as a new row each time: an earlier inquiry from this page left its row id on it.
            dealer.setId(0);
            List<Dealer> dealerList = new ArrayList<>();
            dealerList.add(dealer);
            return dealerList;
        }

        @Override
        public SerialEntity getSerial() {
            return serialEntity;
        }

        @Override
        public void preSubmit() {
            // Logs a submit event whose name combines the entrance and the order type title.
            StatisticsUtil.onEvent(getActivity(), Utils.buildOrderEventName(orderEntrance, orderType.getTitle() + "提交"));
            // Not dismissed by an outside touch, so it stays up until submitSuccess or
            // submitFailure closes it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("提交中，请稍候...");
            progressDialog.show();
        }

        @Override
        public void submitSuccess() {
            // Dismissed only if still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // competeSerial may still be null here if its load has not finished.
            inquiryMessageDialog = new InquiryMessageDialog(getActivity(), competeSerial);
            // Saves the entered name and phone only after a successful submit.
            UserDnaInfoPrefs.from()
                    .setUserName(clueHeaderPresenter.getUserName())
                    .setMobile(clueHeaderPresenter.getPhone())
                    .save();
            // Any exception thrown while showing the dialog is caught and logged by LogUtils.d, so
            // submitSuccess returns normally.
            try {
                inquiryMessageDialog.show();
            } catch (Exception exception) {
                LogUtils.d("Exception", exception);
            }
        }

        @Override
        public void submitFailure() {
            // The form keeps its input, so the user can submit again after the toast.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtils.showToast("抱歉，提交失败，请重试！");
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the current city as it was. The new city is only
        // stored here, and the data is reloaded so that bindData shows the new city in the header
        // before the next order uses it.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            onStartLoading();
        }
        // The superclass receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
