/*
 * Collects a user's name and phone number for an order that is not tied to any dealer, and submits
 * it as a single order. Arguments from newInstance are read back in initExtras, initData picks the
 * current city, and onStartLoading then uses that city to load the header model and a competing
 * serial. bindData hands the loaded model to the header presenter and keeps its serial for later.
 * The submit button and the menu item both run clueSubmitLifeCycle, whose order building reads the
 * city, the loaded serial and the presenter's input, so submitting needs the inquiry model to have
 * loaded first.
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

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.SimpleDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;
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

public class InquiryNotNeedDealerFragment extends BitautoBaseFragment {

    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String EXTRA_SERIAL_ID = "serial_id";
    public static final String EXTRA_MODEL_ID = "model_id";
    public static final String EXTRA_RECOMMEND = "recommend";
    public static final String EXTRA_ORDER_ENTRANCE = "order_entrance";
    /**
     * Request code for the city picker; onActivityResult acts only on results carrying this code.
     */
    private static final int REQUEST_CODE_LOCATION = 1988;

    /**
     * These four fields, plus serialId, are filled from the fragment arguments in initExtras.
     */
    OrderType orderType;
    int modelId;
    boolean recommend;
    OrderEntrance orderEntrance;

    ScrollView scrollContentView;
    private ClueHeaderView clueHeaderView;
    private Button clueCommitButtonView;
    private int serialId;
    private TextView assistantMessageView;

    ClueHeaderPresenter clueHeaderPresenter;

    /**
     * Set from the area manager in initData and replaced when the user picks a city; both the
     * loads in onStartLoading and buildOrders read its id, so it must be set before either runs.
     */
    CityEntity cityEntity;
    ProgressDialog progressDialog;
    InquiryMessageDialog inquiryMessageDialog;
    /**
     * Stays null until bindData runs on a loaded inquiry model; buildOrders dereferences it to get
     * the serial id.
     */
    SerialEntity serialEntity;
    /**
     * Filled by LoadCompeteSerialIfNotShowAd; it is still null if that load has not finished or
     * did not succeed when submitSuccess builds the message dialog.
     */
    SerialEntity competeSerial;

    /**
     * Stores each value under the EXTRA_ keys that initExtras reads back; orderType and
     * orderEntrance travel as Serializable values.
     */
    public static InquiryNotNeedDealerFragment newInstance(OrderType orderType,
                                                           int serialID,
                                                           int modelID,
                                                           boolean recommend,
                                                           OrderEntrance orderEntrance) {
        InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment = new InquiryNotNeedDealerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_ORDER_TYPE, orderType);
        arguments.putInt(EXTRA_SERIAL_ID, serialID);
        arguments.putInt(EXTRA_MODEL_ID, modelID);
        arguments.putBoolean(EXTRA_RECOMMEND, recommend);
        arguments.putSerializable(EXTRA_ORDER_ENTRANCE, orderEntrance);
        inquiryNotNeedDealerFragment.setArguments(arguments);
        return inquiryNotNeedDealerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        // LoadInquiryModel
        ClueDataService clueDataService = new ClueDataService();
        // The fragment is passed both as the callback's owner and as its load-view source, so this
        // request drives the load view status that onPrepareOptionsMenu checks.
        clueDataService.loadInquiryModel(cityEntity.getId(),
                serialId,
                modelId,
                false,
                new LoadInquiryModelCallback(this, this));

        // Runs independently of the inquiry load; its result is only stored and is used after a
        // successful submit.
        clueDataService.loadCompeteSerialIfNotShowAd(cityEntity.getId(),
                serialId,
                new LoadCompeteSerialIfNotShowAd(this));
    }

    @Override
    public void initViews() {
        scrollContentView = findCastedViewById(R.id.scroll_content_view);
        clueHeaderView = findCastedViewById(R.id.clue_header_view);
        clueCommitButtonView = findCastedViewById(R.id.clue_commit_button_view);
        assistantMessageView = findCastedViewById(R.id.assistant_message_view);
        // A single dialog instance is reused for every submission.
        progressDialog = new ProgressDialog(getActivity());

    }

    @Override
    public void initPresenters() {
        // presenters
        clueHeaderPresenter = new ClueHeaderPresenter(clueHeaderView);
    }

    @Override
    public void initListeners() {
        // header
        clueHeaderPresenter.setOnUserInfoInputWrongListener(new ClueHeaderPresenter.OnUserInfoInputWrongListener() {
            @Override
            public void onUserInfoInputWrong() {
                // Scrolls by minus the current offset, which returns to the top where the input
                // fields are; for example, a scrollY of 400 gives smoothScrollBy(0, -400) and ends
                // at 0.
                scrollContentView.smoothScrollBy(0, -scrollContentView.getScrollY());
            }
        });
        // city
        clueHeaderPresenter.setOnChangeCityListener(new ClueHeaderPresenter.OnChangeCityListener() {
            @Override
            public void onChangeCity() {
                Intent intent = new Intent(getActivity(), AreaActivity.class);
                intent.putExtra("allowQuanGuo", false);
                // The picked city comes back through onActivityResult under REQUEST_CODE_LOCATION.
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });

        clueCommitButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu submit item calls the same method with the same lifecycle, so both
                // paths validate and submit identically.
                ClueSubmitLifeCycleUtils.submit(orderType, clueSubmitLifeCycle);
            }
        });
    }

    @Override
    public void initData() {
        // The order type's title serves as both the screen title and the submit button label.
        getActivity().setTitle(orderType.getTitle());
        clueCommitButtonView.setText(orderType.getTitle());
        // city
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();

        // assistant message
        if (orderType.equals(OrderType.GROUP_BUY)) {
            assistantMessageView.setVisibility(View.VISIBLE);
        } else {
            assistantMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_inqury_not_need_dealer_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        orderType = (OrderType) extras.getSerializable(EXTRA_ORDER_TYPE);
        serialId = extras.getInt(EXTRA_SERIAL_ID);
        modelId = extras.getInt(EXTRA_MODEL_ID);
        recommend = extras.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) extras.getSerializable(EXTRA_ORDER_ENTRANCE);
    }

    /**
     * Completes the loaded header model with values held by this fragment (order type, entrance
     * and current city) before binding, and records the serial that buildOrders later needs.
     */
    private void bindData(InquiryModel inquiryModel) {
        ClueHeaderModel clueHeaderModel = inquiryModel.getClueHeaderModel();
        clueHeaderModel.setOrderType(orderType);
        clueHeaderModel.setOrderEntrance(orderEntrance);
        clueHeaderModel.setCity(cityEntity);
        serialEntity = inquiryModel.getClueHeaderModel().getSerial();

        clueHeaderPresenter.bind(clueHeaderModel);
    }

    /**
     * Declared static so it holds no implicit reference to the fragment; it reaches the fragment
     * through get().
     */
    private static class LoadInquiryModelCallback extends LoadViewDataServiceContextCallback<InquiryNotNeedDealerFragment, InquiryModel> {

        public LoadInquiryModelCallback(InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment, LoadViewSource loadViewSource) {
            super(inquiryNotNeedDealerFragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(InquiryModel inquiryModel) {
            get().bindData(inquiryModel);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__inquiry_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The first menu item is enabled only once the load view reports HAS_DATA, so submitting
        // from the menu waits for the inquiry model; this relies on the submit item being first in
        // the inflated menu.
        menu.getItem(0).setEnabled(getLoadView().getLoadViewStatus().equals(LoadViewStatus.HAS_DATA));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_submit) {
            ClueSubmitLifeCycleUtils.submit(orderType, clueSubmitLifeCycle);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the current city unchanged; the presenter null check skips the
        // update if presenters have not been created yet.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            if (clueHeaderPresenter != null) {
                clueHeaderPresenter.updateCity(cityEntity);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callbacks run by ClueSubmitLifeCycleUtils.submit; prepare gates submission on the header
     * presenter's input validation.
     */
    ClueSubmitLifeCycle clueSubmitLifeCycle = new ClueSubmitLifeCycle() {
        @Override
        public boolean prepare() {
            return clueHeaderPresenter.validateInput();
        }

        @Override
        public List<Order> buildOrders(String clueSerialName) {
            // The list always holds exactly one order, built from the current screen state.
            List<Order> orders = new ArrayList<>();
            Order order = new Order();
            order.setSubmitPoint(orderType.getId());
            // The city id is held as a String and parsed here; a non-numeric id makes parseInt
            // throw NumberFormatException, while the selected location id below keeps the String
            // form.
            order.setLocationId(Integer.parseInt(cityEntity.getId()));
            order.setMobile(clueHeaderPresenter.getPhone());
            order.setUserName(clueHeaderPresenter.getUserName());
            order.setPageUrl("");
            order.setCarId(modelId);
            order.setSerialId(serialEntity.getCsID());
            order.setRecommend(recommend);
            order.setOrderId(clueSerialName);
            order.setDefaultChecked(true);
            order.setNearbyCity(false);
            order.setSelectedLocationId(cityEntity.getId());
            order.setSelectedLocationName(cityEntity.getName());
            OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
            orders.add(order);
            return orders;
        }

        @Override
        public List<Dealer> getDealerList() {
            // This flow submits no dealers, so the list is null rather than empty.
            return null;
        }

        @Override
        public SerialEntity getSerial() {
            return serialEntity;
        }

        @Override
        public void preSubmit() {
            // The statistics event name combines the entrance with the order type title plus a
            // "submit" suffix.
            StatisticsUtil.onEvent(getActivity(), Utils.buildOrderEventName(orderEntrance, orderType.getTitle() + "提交"));
            // Keeps the user from dismissing the progress dialog by tapping outside while the
            // request is in flight.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("提交中，请稍候...");
            progressDialog.show();
        }

        @Override
        public void submitSuccess() {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            inquiryMessageDialog = new InquiryMessageDialog(getActivity(), competeSerial, "恭喜您，申请成功！");
            // Saves the submitted name and phone only after a successful submit.
            UserDnaInfoPrefs.from().setUserName(clueHeaderPresenter.getUserName()).setMobile(clueHeaderPresenter.getPhone()).save();

            // Any exception from showing the dialog is logged at debug level and swallowed, so a
            // display failure does not reach the caller.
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
     * Stores the loaded competing serial on the fragment for the success dialog.
     */
    private static class LoadCompeteSerialIfNotShowAd extends SimpleDataServiceContextCallback<InquiryNotNeedDealerFragment, SerialEntity> {

        public LoadCompeteSerialIfNotShowAd(InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment) {
            super(inquiryNotNeedDealerFragment);
        }

        @Override
        public void onSuccess(SerialEntity serialEntity) throws WeakRefLostException {
            get().competeSerial = serialEntity;
        }
    }

}
