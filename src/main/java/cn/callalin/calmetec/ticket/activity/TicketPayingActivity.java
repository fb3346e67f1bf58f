/*
 * Shows a ticket order's payment page in a WebView. Both launch overloads reduce their pay info to
 * an order id and a pay URL, carried as intent extras. onCreate reads them back, loads the URL and
 * wires the back and done buttons. The done button runs checkPaid, which asks TicketService
 * through a RequestTask; only a paid answer moves on to TicketOrderResultActivity.
 */
package cn.callalin.calmetec.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import app.ticket.input.TicketService;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;

/**
 * Shows the order's cashier page (the pay URL). When the user says payment is done, the order's
 * state is asked from the server: a paid order goes on to the result page, an unpaid one stays.
 */
public class TicketPayingActivity extends CallalinActivity implements View.OnClickListener {

    public static final String KEY_EXTRA_ORDER_ID = "key_extra_order_id";
    public static final String KEY_EXTRA_PAY_URL = "key_extra_pay_url";

    /**
     * Read once in onCreate and used as the parameter of the paid check.
     */
    public String orderId;

    public static void launch(Context context, TicketPayInfo payInfo) {
        start(context, payInfo.getOrderId(), payInfo.getPayUrl());
    }

    public static void launch(Context context, RoadCameraTicketPayInfo payInfo) {
        start(context, payInfo.getOrderId(), payInfo.getPayUrl());
    }

    private static void start(Context context, String orderId, String payUrl) {
        Intent intent = new Intent(context, TicketPayingActivity.class);
        // Starting from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_EXTRA_ORDER_ID, orderId);
        intent.putExtra(KEY_EXTRA_PAY_URL, payUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_ticket_paying);
        orderId = getIntent().getStringExtra(KEY_EXTRA_ORDER_ID);
        WebView webView = (WebView) findViewById(R.id.ticket_paying_web);
        // JavaScript is enabled for the payment page, and a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String payUrl = getIntent().getStringExtra(KEY_EXTRA_PAY_URL);
        // Without a URL the page stays blank, but both buttons still work.
        if (payUrl != null) {
            webView.loadUrl(payUrl);
        }
        findViewById(R.id.ticket_paying_done).setOnClickListener(this);
        findViewById(R.id.ticket_paying_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ticket_paying_back) {
            finish();
        } else if (id == R.id.ticket_paying_done) {
            checkPaid();
        }
    }

    private void checkPaid() {
        new RequestTask<Boolean>(this, orderId, new RequestTask.Request<String, Boolean>() {
            @Override
            public Boolean request(String param) throws Exception {
                return TicketService.getInstance().isOrderPaid(param);
            }
        }).onSuccess(new RequestTask.SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean paid) {
                // Boolean.TRUE.equals counts a null answer as unpaid instead of throwing on
                // unboxing.
                if (Boolean.TRUE.equals(paid)) {
                    TicketOrderResultActivity.launch(TicketPayingActivity.this, R.string.calmetec__ticket_pay_success);
                    // Finishing here means back navigation from the result page does not return to
                    // a payment page that is already paid.
                    finish();
                } else {
                    ToastUtils.showToast("订单尚未支付，请完成支付");
                }
            }
        }).onError(new RequestTask.ErrorCallback() {
            @Override
            public void onError(Exception e) {
                ToastUtils.showToast("查询支付结果失败，请稍后重试");
            }
        }).execute();
    }

    @Override
    public String getStatName() {
        return "订单支付";
    }
}
