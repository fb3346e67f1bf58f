/*
 * Lets the user pick one of four insurers and fetch a quote for the car data stored in the
 * "chexian_daren" preferences. Each insurer button sets coName, shortName and eventName, then
 * requestQuote checks the network, shows a progress dialog and starts QuoteFetchThread with the
 * stored values and that dialog. openResultPage builds an InsuranceQueryData from the quote values
 * and stored user data, then opens Step4 with the serialized item list, co_name and event. The
 * insurer fields must be set by onClick before openResultPage reads them.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.callalin.android.common.chexian.InsuranceDataSerializer;
import cn.callalin.android.common.chexian.InsuranceQueryData;
import cn.callalin.android.common.chexian.R;
import cn.callalin.android.common.chexianjisuan.constant.InsurancePhoneType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AdCommonUtils;

public class CheXianJiSuanStep3 extends BaseLayoutActivity implements View.OnClickListener {

    /**
     * Package-visible and handed to the fetch thread together with this activity.
     */
    ProgressDialog progressDialog;

    /**
     * Set on each insurer click and read later by openResultPage.
     */
    private String coName;
    private String shortName;
    private String eventName;
    /**
     * Read from the "finish_" extra. When false, leaving this page starts Step1 again.
     */
    private boolean finishOnExit;

    /**
     * 跳转到车险结果列表页
     *
     * @param year         年份
     * @param price        价格
     * @param expiredMonth 到期月份
     * @param mobile       手机号码
     * @param carnum       车牌号
     */
    final void openResultPage(String year, String price, String expiredMonth, String mobile, String carnum) {
        // year and expiredMonth must be integer strings and price a decimal string, for example
        // "2015", "6" and "12.5". The parsing happens before the try block, so only serialization
        // and startActivity errors reach showMessage.
        SharedPreferences sp = CallalinConfig.getContext().getSharedPreferences("chexian_daren", Context.MODE_PRIVATE);
        String preCarnum = sp.getString("intent_real_carno", "");
        Intent intent = new Intent(this, CheXianJiSuanStep4.class);
        InsuranceQueryData d = new InsuranceQueryData();
        d.setMobile(mobile);
        d.setYear(Integer.parseInt(year));
        d.setPrice(Float.parseFloat(price));
        d.setExpiredMonth(Integer.parseInt(expiredMonth));
        d.setCarno(carnum);

        // The real plate number comes from the "intent_real_carno" preference, separate from the
        // carnum argument.
        d.setRealCarno(preCarnum);

        d.setCompanyName(shortName);
        String name = sp.getString("userName", "");
        String sex = sp.getString("sex", "");
        boolean isNewCar = sp.getBoolean("isNewCar", false);
        d.setSex(sex);
        d.setUserName(name);
        d.setNewCar(isNewCar);
        try {
            intent.putExtra("__data_item_list__", InsuranceDataSerializer.toItemList(d));
            intent.putExtra("co_name", coName);
            intent.putExtra("event", eventName);
            startActivity(intent);
        } catch (Exception e) {
            showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取汽车报价
     */
    private void requestQuote() {
        // Missing preference values arrive as empty strings. Without a network only a toast is
        // shown, and no dialog or thread is created.
        SharedPreferences sp = getSharedPreferences("chexian_daren", Context.MODE_PRIVATE);
        String expiredMonth = sp.getString("expiredMonth", "");
        String year = sp.getString("year", "");
        String price = sp.getString("price", "");
        String carnum = sp.getString("carno", "");
        String mobile = sp.getString("mobile", "");
        boolean available = AdCommonUtils.isNetworkAvailable();
        if (!available) {
            Toast.makeText(this, "无法连接到网络！", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在获取报价...");
            progressDialog.show();
            // The key listener is attached after show(), and the same dialog instance is passed to
            // the thread.
            progressDialog.setOnKeyListener(new QuoteDialogKeyListener(this));
            (new QuoteFetchThread(CheXianJiSuanStep3.this, expiredMonth, year, price, mobile, carnum, progressDialog)).start();
        }
    }

    /**
     * 跳转到我的奖品页面。
     */
    final void openPrizePage() {
        Intent intent = new Intent();
        intent.setClass(this, CheXianPrize.class);
        startActivity(intent);
    }

    private void initUI() {
        Intent intent = getIntent();
        this.finishOnExit = intent.getBooleanExtra("finish_", false);
        View pingan = findViewById(R.id.btn_pingan);
        pingan.setOnClickListener(this);
        View yangguang = findViewById(R.id.btn_yangguang);
        yangguang.setOnClickListener(this);
        View dadi = findViewById(R.id.btn_dadi);
        dadi.setOnClickListener(this);
        View taiping = findViewById(R.id.btn_taiping);
        taiping.setOnClickListener(this);
        View lottery = findViewById(R.id.btn_lottery);
        lottery.setOnClickListener(new LotteryClickListener(this));
        setTitleText("车险计算");
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, View rootView) {
        initUI();
    }

    @Override
    protected void goBack() {
        // Unless finishOnExit is set, Step1 is started with FLAG_ACTIVITY_CLEAR_TOP, which removes
        // the activities above an existing Step1 in the task.
        super.goBack();
        if (!finishOnExit) {
            Intent intent = new Intent(this, CheXianJiSuanStep1.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chexian_jisuan_step3;
    }

    @Override
    public void onClick(View v) {
        // Any other view id leaves the insurer fields unchanged and sends no request.
        if (v.getId() == R.id.btn_yangguang) {
            coName = "阳光车险";
            shortName = "阳光";
            eventName = InsurancePhoneType.YANGGUANG_BAO_JIA_PHONE.getValue();

            requestQuote();
        } else if (v.getId() == R.id.btn_pingan) {
            coName = "平安车险";
            shortName = "平安";
            eventName = InsurancePhoneType.PINGAN_BAO_JIA_PHONE.getValue();

            requestQuote();
        } else if (v.getId() == R.id.btn_dadi) {
            coName = "大地车险";
            shortName = "大地";
            eventName = InsurancePhoneType.DADI_CHE_XIAN_PHONE.getValue();

            requestQuote();
        } else if (v.getId() == R.id.btn_taiping) {
            coName = "太平车险";
            shortName = "太平";
            eventName = InsurancePhoneType.TAIPING_BAO_JIA_PHONE.getValue();

            requestQuote();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs goBack and is then still passed to the base handler, whose result is returned.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
