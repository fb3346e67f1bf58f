/*
 * Shows the quote result for one insurer. initData reads the parcelable item list and the event
 * name from the intent and finds the lowest number among all items, and initUI shows that number,
 * renames the insurer in two text views and sets the title. The hot, whole and basic buttons open
 * a detail dialog for list items 0, 1 and 2 when exactly three items arrived. The service button
 * dials the phone number that PhoneCallManager finds for the event name.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.common.chexian.CheXianDataItem;
import cn.callalin.android.common.chexian.R;
import cn.callalin.android.common.chexianjisuan.constant.InsurancePhoneType;
import cn.callalin.android.common.chexianjisuan.ui.CheXianNumberView;
import cn.callalin.android.core.phone.PhoneCallManager;

import java.util.ArrayList;

public class CheXianJiSuanStep4 extends BaseLayoutActivity implements View.OnClickListener {

    /**
     * Filled by initData from the "__data_item_list__" extra that Step3 puts into the intent.
     */
    ArrayList<CheXianDataItem> itemList;
    /**
     * The lowest getPosition or getCount value over all items, shown as the headline price.
     */
    int minPrice;
    private String eventName;
    AlertDialog detailDialog;


    private void showDetailDialog(CheXianDataItem cxdi) {
        // The custom layout is set on the window after show(), and the view lookups below run
        // against that layout.
        detailDialog = new AlertDialog.Builder(this).create();
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
        detailDialog.getWindow().setContentView(R.layout.dialog_chexian_jisuan);

        TextView tv = (TextView) detailDialog.findViewById(R.id.chexian_detail_text);
        TextView title = (TextView) detailDialog.findViewById(R.id.chexian_detail_title);
        TextView dialog_title = (TextView) detailDialog.findViewById(R.id.expert_dialog_title);
        TextView dissmiss = (TextView) detailDialog.findViewById(R.id.tv_save);
        CheXianNumberView marketView = (CheXianNumberView) detailDialog.findViewById(R.id.chexian_market_view);
        CheXianNumberView actualView = (CheXianNumberView) detailDialog.findViewById(R.id.chexian_actual_view);

        dialog_title.setText(cxdi.getType());
        title.setText(cxdi.getType());
        // The market view shows getCount and the actual view shows getPosition.
        marketView.showNumber(cxdi.getCount(), true);
        actualView.showNumber(cxdi.getPosition(), true);
        tv.setText(cxdi.getContent());
        // The subtraction runs before the string concatenation because evaluation goes left to
        // right, so a count of 5000 and a position of 4200 show "800".
        dissmiss.setText(cxdi.getCount() - cxdi.getPosition() + "");

        Button btn = (Button) detailDialog.findViewById(R.id.btn_dialog_close1);
        LinearLayout dialogClose = (LinearLayout) detailDialog.findViewById(R.id.btn_dialog_close);
        dialogClose.setOnTouchListener(new DetailDialogTouchListener(this));
        btn.setOnClickListener(new DetailDialogCloseListener(this));
        View tv_dissmiss = detailDialog.findViewById(R.id.tv_dissmiss);
        tv_dissmiss.setOnClickListener(new DetailDialogDismissListener(this));
    }

    private void initData() {
        Intent intent = getIntent();
        itemList = intent.getParcelableArrayListExtra("__data_item_list__");
        // Seeds the minimum with the first item's position, so the list must not be empty. For the
        // items (4200, 5000), (3100, 3600) and (2800, 2500), given as position and count, the
        // minimum goes 4200, 3100, 2800, 2500.
        minPrice = itemList.get(0).getPosition();
        for (CheXianDataItem item : itemList) {
            if (item.getPosition() < minPrice) {
                minPrice = item.getPosition();
            }
            if (item.getCount() < minPrice) {
                minPrice = item.getCount();
            }
        }
        Bundle mBundle = intent.getExtras();
        // The event name selects both the insurer wording and the phone number to dial.
        eventName = mBundle.getString("event");
    }

    private void initUI() {
        View hot = findViewById(R.id.btn_hot);
        hot.setOnClickListener(this);
        View whole = findViewById(R.id.btn_whole);
        whole.setOnClickListener(this);
        View basic = findViewById(R.id.btn_basic);
        basic.setOnClickListener(this);
        View service = findViewById(R.id.btn_service);
        service.setOnClickListener(this);
        TextView result = (TextView) findViewById(R.id.tv_chexian_result);
        result.setText("¥" + minPrice);
        Bundle mBundle = getIntent().getExtras();
        String coName = mBundle.getString("co_name");

        // The layout text names 平安车险, and for the other three insurers that name is replaced in
        // both paragraphs. The Ping An event, or any unmatched one, leaves the text as it is.
        if (eventName.equals(InsurancePhoneType.YANGGUANG_BAO_JIA_PHONE.getValue())) {
            TextView p1 = (TextView) findViewById(R.id.p1);
            TextView p2 = (TextView) findViewById(R.id.p2);
            String p1Text = p1.getText().toString();
            p1Text = p1Text.replace("平安车险", "阳光车险");

            String p2Text = p2.getText().toString();
            p2Text = p2Text.replace("平安车险", "阳光车险");

            p1.setText(p1Text);
            p2.setText(p2Text);
        } else if (eventName.equals(InsurancePhoneType.DADI_CHE_XIAN_PHONE.getValue())) {
            TextView p1 = (TextView) findViewById(R.id.p1);
            TextView p2 = (TextView) findViewById(R.id.p2);
            String p1Text = p1.getText().toString();
            p1Text = p1Text.replace("平安车险", "大地车险");

            String p2Text = p2.getText().toString();
            p2Text = p2Text.replace("平安车险", "大地车险");

            p1.setText(p1Text);
            p2.setText(p2Text);
        } else if (eventName.equals(InsurancePhoneType.TAIPING_BAO_JIA_PHONE.getValue())) {
            TextView p1 = (TextView) findViewById(R.id.p1);
            TextView p2 = (TextView) findViewById(R.id.p2);
            String p1Text = p1.getText().toString();
            p1Text = p1Text.replace("平安车险", "太平车险");

            String p2Text = p2.getText().toString();
            p2Text = p2Text.replace("平安车险", "太平车险");

            p1.setText(p1Text);
            p2.setText(p2Text);
        }

        setTitleText(coName + "报价");
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, View rootView) {
        initData();
        initUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chexian_jisuan_step4;
    }

    @Override
    public void onClick(View v) {
        // The detail buttons react only when exactly three items are present, mapping hot to 0,
        // whole to 1 and basic to 2.
        if (itemList != null && itemList.size() == 3) {
            if (v.getId() == R.id.btn_whole) {
                showDetailDialog(itemList.get(1));
            } else if (v.getId() == R.id.btn_hot) {

                showDetailDialog(itemList.get(0));
            } else if (v.getId() == R.id.btn_basic) {

                showDetailDialog(itemList.get(2));
            }
        }

        // Dialing does not depend on the item list.
        if (v.getId() == R.id.btn_service) {
            PhoneCallManager phoneCallManager = PhoneCallManager.getInstance();
            phoneCallManager.dial(phoneCallManager.findPhone(eventName), eventName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back goes to the parent activity when one exists. Otherwise it falls through to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Activity group = getParent();
                if (group != null) {
                    ret = group.onKeyDown(keyCode, event);
                    break;
                }
                // 没有父 Activity 时按默认方式处理
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }
}
