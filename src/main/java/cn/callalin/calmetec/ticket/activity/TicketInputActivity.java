/*
 * Drives the ticket-payment entry screen: the user types a penalty decision number, the screen
 * queries it, shows the returned ticket details and finally opens the payment page. The Next
 * button works as a small state machine on queryStep: step 0 runs a number query, step 1 a
 * ticket-info query, and steps 2 or 3 go to payment. Requests run through RequestTask with
 * separate callback objects that receive this activity and reach its private state through the
 * static accessors at the bottom. A local broadcast receiver is registered in onCreate and removed
 * in onDestroy, and the typed text is saved to preferences on every pause.
 */
package cn.callalin.calmetec.ticket.activity;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;

import callback.TicketNumberQuerySuccessCallback;
import callback.TicketInfoListener;
import callback.TicketInfoQueryCompleteCallback;
import callback.TicketInfoQueryErrorCallback;
import callback.TicketInfoQueryRequest;
import callback.TicketInputReceiver;
import callback.TicketLoadingListener;
import callback.TicketNumberQueryErrorCallback;
import callback.TicketNumberQueryRequest;
import callback.TicketInfoQuerySuccessCallback;

import query.QueryData;

import app.ticket.input.TicketInfoViewHolder;
import app.ticket.input.TicketInputViewHolder;

import app.calmetec.util.EventTracker;
import common.LoginUtils;
import app.calmetec.util.PreferenceUtils;
import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import app.calmetec.util.ViewUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.annotation.QueryStep;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import cn.callalin.calmetec.views.SubmitButton;

import java.util.Set;

import app.calmetec.config.LoginConfigManager;

public class TicketInputActivity extends CallalinActivity implements View.OnClickListener {

    public static final String TAG = "TicketInputActivity";

    public static final String SPACE = " ";
    /**
     * Request code whose result is forwarded to infoView in onActivityResult; results for any
     * other request code are ignored here.
     */
    public static final int REQUEST_CODE = 4097;

    /**
     * 查询流程STEP
     */
    public
    @QueryStep
    int queryStep = 0;

    /**
     * Next/query button; its label is replaced by a ticket's next text or reset to the query
     * label, and startLoading also disables it while a number query runs.
     */
    public SubmitButton tvQuery;
    public EditText numberInput;

    public TicketInfoViewHolder infoView;
    public TicketInputViewHolder loadingHelper;
    public QueryData queryData;

    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when initView hands it to infoView.
     */
    public TicketInfoViewHolder.OnCarNoChangeListener infoListener = new TicketInfoListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked: for this request code the returned intent is passed to
        // infoView as it is.
        if (requestCode == REQUEST_CODE) {
            infoView.onImageSelected(data);
        }
    }

    /**
     * Also created during construction, so initView can pass it to the TicketInputViewHolder it
     * builds.
     */
    public TicketInputViewHolder.LoadingListener loadingListener = new TicketLoadingListener(this);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ticket_input_back) {
            ViewUtils.hide(numberInput);
            EventTracker.OverdueFeeEvents.clickBack();
            finish();
        } else if (id == R.id.ticket_input_my_order) {
            openOrderList();
        } else if (id == R.id.ticket_input_next) {
            EventTracker.OverdueFeeEvents.clickNextStep();
            // Passing true means an empty field still produces the length toast instead of
            // returning silently.
            handleNextClick(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lay the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);
        initView();
        setStatusBarColor(Color.TRANSPARENT);
        setStatusBarMode(0);
        // The layout extends behind the transparent status bar, so this spacer is sized to the
        // status bar height to push the content below it.
        View statusBarSpace = findViewById(R.id.ticket_input_status_space);
        statusBarSpace.getLayoutParams().height = AppUtils.getStatusBarHeight();
        statusBarSpace.requestLayout();

        // loadingHelper is only constructed inside initView, so initialize has to come after it.
        loadingHelper.initialize();
        registerResultReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release and unregister mirror the initialize and register calls made in onCreate.
        loadingHelper.release();
        unregisterResultReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the raw text, spaces included, not the normalized number.
        PreferenceUtils.setWzTicketNo(numberInput.getText().toString());
    }

    private void initView() {
        setContentView(R.layout.calmetec__activity_ticket_input);

        numberInput = (EditText) findViewById(R.id.ticket_input_number_ticket_number);
        tvQuery = (SubmitButton) findViewById(R.id.ticket_input_next);
        infoView = new TicketInfoViewHolder(findViewById(R.id.ticket_input_info_layout), this);
        infoView.setListener(infoListener);
        tvQuery.setOnClickListener(this);
        findViewById(R.id.ticket_input_back).setOnClickListener(this);
        findViewById(R.id.ticket_input_my_order).setOnClickListener(this);

        loadingHelper = new TicketInputViewHolder(this, loadingListener);
    }

    /**
     * 下一步点击事件处理
     *
     * @param hasToast 是否弹出提示
     */
    private void handleNextClick(boolean hasToast) {
        // queryStep changes only through the static setQueryStep, never on this click path, so
        // pressing Next repeats the current step until something calls that setter; values outside
        // 0 to 3 do nothing.
        switch (queryStep) {
            case 0:
                queryByInput(hasToast);
                break;
            case 1:
                queryFromInput();
                break;
            case 2:
            case 3:
                goToPayment();
                break;
            default:
                break;
        }
    }

    /**
     * 手动查询
     *
     * @param hasToast 是否弹出提示
     */
    private void queryByInput(boolean hasToast) {
        String number = normalizeNumber(numberInput.getText().toString());
        // With hasToast false an empty field returns silently; a non-empty field of the wrong
        // length still shows the toast in both modes.
        if (!hasToast && TextUtils.isEmpty(number)) {
            return;
        }
        // Example: "1234 5678 9012 345" normalizes to 15 characters and passes, while 14 or 17
        // characters are rejected with the toast.
        if (TextUtils.isEmpty(number) || !(number.length() == 15 || number.length() == 16)) {
            ToastUtils.showToast("请输入15-16位处罚决定书编号");
            return;
        }
        // The keyboard is hidden and both loading indicators are started before the asynchronous
        // request is sent.
        hideKeyboard(numberInput);
        startLoading();
        startQuery(number);
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    private void queryTicketInfo(final String ticketNo) {
        // When infoView.validate() fails nothing starts, so the button never enters its loading
        // state.
        if (!infoView.validate()) {
            return;
        }
        // Only the button shows loading here, unlike startLoading, which also disables the button
        // and starts loadingHelper.
        tvQuery.startLoading();
        // Unlike startQuery, this request also attaches a completion callback besides the success
        // and error ones.
        new RequestTask<>(this, ticketNo, new TicketInfoQueryRequest(this, ticketNo))
                .onSuccess(new TicketInfoQuerySuccessCallback(this))
                .onError(new TicketInfoQueryErrorCallback(this, ticketNo))
                .onComplete(new TicketInfoQueryCompleteCallback(this))
                .execute();
    }

    private void queryFromInput() {
        // Same 15-or-16 length rule as queryByInput, but an empty field always returns without a
        // toast.
        final String number = normalizeNumber(numberInput.getText().toString());
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (TextUtils.isEmpty(number) || !(number.length() == 15 || number.length() == 16)) {
            ToastUtils.showToast("请输入15-16位处罚决定书编号");
            return;
        }
        queryTicketInfo(number);
    }

    /**
     * Removes single spaces: " 12 34 " trims to "12 34", splits to ["12", "34"] and joins to
     * "1234"; runs of spaces yield empty items that add nothing. Null or empty input returns an
     * empty string, never null.
     */
    private String normalizeNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        number = number.trim();
        String[] items = number.split(SPACE);
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item);
        }
        return sb.toString();
    }

    private boolean isCityPrefixValid(String number) {
        // True only when the number's first two characters are in the configured prefix set; an
        // empty set or a number shorter than two characters gives false. Example: with prefixes
        // {"AB"}, "AB1234" passes and "A" fails.
        Set<String> prefixSet = LoginConfigManager.getInstance().getCityPrefixes();
        if (CollectionUtils.isEmpty(prefixSet) || StringUtils.isEmpty(number) || number.length() < 2) {
            return false;
        }
        String prefix = number.substring(0, 2);
        return prefixSet.contains(prefix);
    }

    private void startQuery(final String ticketNo) {
        // Only success and error callbacks are attached; the same ticketNo goes to the request and
        // to both callbacks.
        new RequestTask<>(this, ticketNo, new TicketNumberQueryRequest(this, ticketNo))
                .onSuccess(new TicketNumberQuerySuccessCallback(this, ticketNo))
                .onError(new TicketNumberQueryErrorCallback(this, ticketNo))
                .execute();
    }

    private void startLoading() {
        tvQuery.startLoading();
        tvQuery.setEnabled(false);
        loadingHelper.startLoading();
    }

    private void stopLoading() {
        tvQuery.stopLoading();
        tvQuery.setEnabled(true);
        // Also undoes the GONE visibility that resetViews gives the button.
        tvQuery.setVisibility(View.VISIBLE);
        loadingHelper.stopLoading();
    }

    private void showQueryToast(TicketInfo ticket) {
        // Unlike finishQueryWithInfo, this leaves loading running and keeps the selected image.
        if (StringUtils.isNotEmpty(ticket.getToast())) {
            ToastUtils.showToast(ticket.getToast());
        }
        applyTicketInfo(ticket, false);
    }

    private void finishQueryWithInfo(TicketInfo ticket) {
        stopLoading();
        applyTicketInfo(ticket, true);
    }

    private void applyTicketInfo(TicketInfo ticket, boolean cleanImage) {
        // The ticket can arrive from an asynchronous callback after the activity has finished;
        // Activity.isDestroyed needs API level 17.
        if (isFinishing() || isDestroyed()) {
            Logger2.d(TAG, "TicketInputActivity is destroyed");
            return;
        }

        boolean stepInput = isStepInputAllowed();
        // The prefix check runs only when step input is allowed; otherwise cityValid is false.
        boolean cityValid = stepInput && isCityPrefixValid(ticket.getNo());
        infoView.setTicketInfo(ticket, stepInput, cityValid);
        if (cleanImage) {
            infoView.clearImage();
        }

        // The button label changes only when the ticket supplies a non-empty next text.
        if (StringUtils.isNotEmpty(ticket.getNext())) {
            tvQuery.setText(ticket.getNext());
        }
    }

    private boolean isStepInputAllowed() {
        // Steps 1 and 3 are the ones where step input is allowed.
        return queryStep == 1 || queryStep == 3;
    }

    private void goToPayment() {
        TicketInfo ticketInfo = infoView.getTicketInfo();
        // A null ticket from infoView stops here with a wait message.
        if (ticketInfo == null) {
            ToastUtils.showToast("查询中,请等待下");
            return;
        }
        if (!ticketInfo.isCanOrder()) {
            ToastUtils.showToast("该罚单无法代缴，请重新输入处罚决定书编号");
            return;
        }
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // Login is demanded only when the ticket requires it and no user is signed in; this call
        // returns without opening the payment page.
        if (ticketInfo.isNeedLogin() && authUser == null) {
            LoginUtils.login(this, "罚单代缴的登录");
            return;
        }
        TicketPayInfoActivity.startForTicket(this, infoView.getTicketInfo(), infoView.getImageUrl(), infoView.getUserName());
    }

    private void openOrderList() {
        EventTracker.OverdueFeeEvents.clickMyOrder();
        TicketOrderListActivity.launch(this);
    }

    private void resetViews() {
        // The text is captured before the resets and written back after them, so the number field
        // ends with what was typed.
        String no = numberInput.getText().toString();
        infoView.reset();
        loadingHelper.stopLoading();
        loadingHelper.reset();
        numberInput.setText(no);
        tvQuery.setVisibility(View.GONE);
    }

    private void refreshQueryState(boolean stepInput) {
        if (isFinishing() || isDestroyed()) {
            Logger2.d(TAG, "TicketInputActivity is destroyed");
            return;
        }

        // Switches infoView's manual input mode and restores the button's default query label.
        infoView.setManualInputMode(stepInput);
        tvQuery.setText("罚单查询");
    }

    public BroadcastReceiver receiver = new TicketInputReceiver(this);

    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        // The second action is the one TicketOrderResultActivity broadcasts when its page is
        // closed; LocalBroadcastManager delivers only within this process.
        filter.addAction("cn.callalin.calmetec.addcar.ACTION_CITY_PREFIX");
        filter.addAction("action_close_page_for_pay_info");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void unregisterResultReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public String getStatName() {
        return "罚单缴费办理";
    }

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, TicketInputActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Accessors used by the callback classes

    public static int getQueryStep(TicketInputActivity activity) {
        return activity.queryStep;
    }

    /**
     * Setters here return the value just stored, so a caller can assign it and use it in one
     * expression.
     */
    public static int setQueryStep(TicketInputActivity activity, int step) {
        activity.queryStep = step;
        return step;
    }

    public static QueryData getQueryData(TicketInputActivity activity) {
        return activity.queryData;
    }

    public static QueryData setQueryData(TicketInputActivity activity, QueryData data) {
        activity.queryData = data;
        return data;
    }

    /**
     * Each method ending in For forwards to the private method of the same purpose on the given
     * activity.
     */
    public static void stopLoadingFor(TicketInputActivity activity) {
        activity.stopLoading();
    }

    public static TicketInputViewHolder getLoadingHelper(TicketInputActivity activity) {
        return activity.loadingHelper;
    }

    public static TicketInfoViewHolder getInfoView(TicketInputActivity activity) {
        return activity.infoView;
    }

    public static EditText getNumberInput(TicketInputActivity activity) {
        return activity.numberInput;
    }

    public static SubmitButton getQueryButton(TicketInputActivity activity) {
        return activity.tvQuery;
    }

    public static TicketInfoViewHolder.OnCarNoChangeListener getInfoListener(TicketInputActivity activity) {
        return activity.infoListener;
    }

    public static void resetViewsFor(TicketInputActivity activity) {
        activity.resetViews();
    }

    public static void showQueryToastFor(TicketInputActivity activity, TicketInfo ticket) {
        activity.showQueryToast(ticket);
    }

    public static void finishQueryFor(TicketInputActivity activity, TicketInfo ticket) {
        activity.finishQueryWithInfo(ticket);
    }

    public static String normalizeNumberFor(TicketInputActivity activity, String number) {
        return activity.normalizeNumber(number);
    }

    public static void handleNextClickFor(TicketInputActivity activity, boolean hasToast) {
        activity.handleNextClick(hasToast);
    }

    public static void refreshQueryStateFor(TicketInputActivity activity, boolean stepInput) {
        activity.refreshQueryState(stepInput);
    }

    public static boolean isCityPrefixValidFor(TicketInputActivity activity, String number) {
        return activity.isCityPrefixValid(number);
    }
}
