/*
 * Lets the user pick cars in steps driven by intent extras: step 1 lists brands from CarRepository
 * and adds a strip of hot-brand logos on every resume, and step 2 lists the cars of one brand id.
 * initData must run before initUI, because initUI hands the cars list to the adapter and chooses
 * the OK button's listener from step and selectType. Select type 1100 carries four selections
 * (have, drive, interested and one chief car) in fields that the listener objects receive with
 * this activity. Any other select type hides the OK button. A result under request code 1234
 * either replaces those selections or is passed straight back to the caller.
 */
package cn.callalin.android.select.car.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.core.app.DrawableUtils;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.select.car.R;
import cn.callalin.android.select.car.model.CarModel;
import cn.callalin.android.select.car.data.BrandLoadTask;
import cn.callalin.android.select.car.data.CarRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>选择车型界面</b></br> 
 * 该界面的目的是为了选择车型。</br>
 */
public class SelectCar extends BaseActivity {
    /*** 列表视图 */
    private ListView listView;
    /*** 列表数据 */
    List cars;
    /*** 选择步骤 */
    int step;
    /*** 一级步骤品牌  */
    String brand;
    /*** 选择方式：单选还是多选*/
    int selectType;
    /*** 用户已买车 **/
    ArrayList haveCars;
    /*** 计划购买车 **/
    ArrayList interestedCars;
    /*** 正在开的车 **/
    ArrayList driveCars;
    /*** 当前关注车 **/
    CarModel chiefCar;
    /*** 最大步骤  */
    int maxStep;

    boolean hasResult;

    /*** 加载任务 **/
    BrandLoadTask loadTask;
    /*** 车标路径 */
    String logoPath;

    /*** 列表适配器 */
    CarListAdapter adapter;
    /*** 默认车辆图片地址 */
    String defaultCarImagePath;

    private Map cache = new HashMap();

    /*** 显示选项下拉框 **/
    final void showOptionDialog(final int pos, final Button statusButton,
            final Button chiefButton) {
        // pos indexes the cars list shown by the adapter. Each of the four option views gets its
        // own listener holding the model, the row's two buttons and the dialog, and
        // setCanceledOnTouchOutside lets a tap outside close the dialog with no option chosen.
        final CarModel model = (CarModel) cars.get(pos);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View content = View.inflate(this, R.layout.select_car_pop, null);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        View have = content.findViewById(R.id.have);
        have.setOnClickListener(new HaveClickListener(this, model, chiefButton,
                statusButton, dialog));
        View drived = content.findViewById(R.id.drived);
        drived.setOnClickListener(new DrivedClickListener(this, model, chiefButton,
                statusButton, dialog));
        View intrested = content.findViewById(R.id.interested);
        intrested.setOnClickListener(new InterestedClickListener(this, model,
                chiefButton, statusButton, dialog));
        View chief = content.findViewById(R.id.chief);
        chief.setOnClickListener(new ChiefClickListener(this, content, dialog,
                model));
        dialog.show();
    }

    /*** 加载热门品牌 
     * 
     */
    private void loadHotBrands() {
        // onResume calls this each time step 1 comes to the front, so the panel is cleared first;
        // without removeAllViews every resume would append another copy of the logos.
        findViewById(R.id.select_car_hot_brand).setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.select_car_horizontal_panel);
        layout.removeAllViews();
        // The true flag asks for the hot list, unlike the false flag initData uses for the full
        // brand list.
        List hotCars = CarRepository.getBrands(true);
        for (Iterator iterator = hotCars.iterator(); iterator.hasNext();) {
            final CarModel carModel = (CarModel) iterator.next();
            ImageView img = new ImageView(this);
            // Each 40dp logo sits centred in a 50dp frame with 5dp margins on both sides, so every
            // brand takes 60dp of the horizontal panel.
            img.setLayoutParams(new ViewGroup.LayoutParams(AdCommonUtils.dipToPx(40),
                    AdCommonUtils.dipToPx(40)));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            Drawable drawable = DrawableUtils.loadDrawable(carModel.getImagePath());
            img.setImageDrawable(drawable);
            LinearLayout logoLayout = new LinearLayout(this);
            logoLayout.setBackgroundResource(R.drawable.logo_bg);
            logoLayout.setGravity(Gravity.CENTER);
            logoLayout.addView(img);
            // The listener keeps the clicked brand's model, so each frame opens its own brand.
            logoLayout.setOnClickListener(new BrandClickListener(this, carModel));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    AdCommonUtils.dipToPx(50), AdCommonUtils.dipToPx(50));
            lp.leftMargin = AdCommonUtils.dipToPx(5);
            lp.rightMargin = AdCommonUtils.dipToPx(5);
            layout.addView(logoLayout, lp);
        }
    }

    /**
     * 初始化数据 主要包括获取选择步骤，参数车型，已购买车型。
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        Intent intent = getIntent();
        // The same "__title__" extra is read again at step 2 as the brand name.
        String title = intent.getStringExtra("__title__");
        if (!AdCommonUtils.isEmpty(title)) {
            TextView textView = (TextView) findViewById(R.id.select_city_title);
            textView.setText(title);
        }
        boolean logo = intent.getBooleanExtra("car_logo", false);
        this.showLogo = logo;
        this.defaultCarImagePath = intent.getStringExtra("default_car_image_path");
        // Missing extras default to select type 1000 (the OK button is hidden), step 1 and max
        // step 2.
        selectType = intent.getIntExtra("select_type__", 1000);
        step = intent.getIntExtra("__step__", 1);
        maxStep = intent.getIntExtra("__max_step__", 2);
        switch (step) {
            case 1:
                // 也可以允许读取用户选取列表，可以二次设定
                cars = (List) CarRepository.getBrands(false);
                // At step 1 in mode 1100, null or empty list extras become new empty lists so
                // later code can add to them and call contains on them. A missing chief extra
                // keeps the current chiefCar, which is null on first creation.
                if (selectType == 1100) {
                    ArrayList haveExtra = (ArrayList) intent
                            .getSerializableExtra("have_data");
                    ArrayList driveExtra = (ArrayList) intent
                            .getSerializableExtra("drive_data");
                    ArrayList interestedExtra = (ArrayList) intent
                            .getSerializableExtra("interested_data");
                    CarModel chiefExtra = (CarModel) intent
                            .getSerializableExtra("chief_data");
                    haveCars = AdCommonUtils.isEmpty(haveExtra) ? new ArrayList() : haveExtra;
                    driveCars = AdCommonUtils.isEmpty(driveExtra) ? new ArrayList() : driveExtra;
                    interestedCars = AdCommonUtils.isEmpty(interestedExtra) ? new ArrayList() : interestedExtra;
                    chiefCar = (chiefExtra == null) ? chiefCar : chiefExtra;
                }
                break;
            case 2:
                // The brand id defaults to -1 when the extra is absent.
                int id = intent.getIntExtra("_key__", -1);
                brand = intent.getStringExtra("__title__");
                cars = CarRepository.getCarsByBrandId(id);
                if (selectType == 1100) {
                    haveCars = (ArrayList) intent
                            .getSerializableExtra("have_data");
                    driveCars = (ArrayList) intent
                            .getSerializableExtra("drive_data");
                    interestedCars = (ArrayList) intent
                            .getSerializableExtra("interested_data");
                    chiefCar = (CarModel) intent
                            .getSerializableExtra("chief_data");
                    // 标记已选车型的状态
                    for (Iterator iterator = cars.iterator(); iterator
                            .hasNext();) {
                        CarModel carModel = (CarModel) iterator.next();
                        if (haveCars.contains(carModel)) {
                            carModel.setStatus(CarModel.STATUS_HAVE);
                        } else if (driveCars.contains(carModel)) {
                            carModel.setStatus(CarModel.STATUS_DRIVED);
                        } else if (interestedCars.contains(carModel)) {
                            carModel.setStatus(CarModel.STATUS_INTERESTED);
                        } else if (carModel.equals(chiefCar)) {
                            carModel.setStatus(CarModel.STATUS_CHIEF);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新组织数据显示
     */
    private void initUI() {
        // In mode 1100 the OK button gets OkClickListener at step 1 and ConfirmClickListener at
        // later steps. Every other mode removes the button from the layout.
        if (step == 1) {
            // 如果单选，不需要显示 完成按钮
            if (selectType == 1100) {
                findViewById(R.id.top_ok).setOnClickListener(
                        new OkClickListener(this));
            } else {
                findViewById(R.id.top_ok).setVisibility(View.GONE);
            }
        } else {
            if (selectType == 1100) {
                findViewById(R.id.top_ok).setOnClickListener(
                        new ConfirmClickListener(this));
            } else {
                findViewById(R.id.top_ok).setVisibility(View.GONE);
            }
        }
        listView = (ListView) findViewById(R.id.list_view);
        // Both activity arguments are the same instance. The adapter shares this cars list, so
        // later status changes on the models show up in the list.
        adapter = new CarListAdapter(this, SelectCar.this, cars, listView);
        listView.setDividerHeight(0);
        listView.setFocusable(false);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setFocusable(false);
        listView.setOnItemClickListener(new ItemClickListener(this));
        Button backBtn = (Button) findViewById(R.id.top_back);
        backBtn.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public String getStatName() {
        return "选择车型";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK under request code 1234 is handled, and every other result is ignored. In
        // mode 1100 the four selections are replaced by the returned extras and this screen stays
        // open. In any other mode the returned intent is passed back to this activity's own caller
        // and the activity finishes, so a single pick unwinds through each step.
        if (resultCode == RESULT_OK && requestCode == 1234) {
            if (selectType == 1100) {
                // 所有数据数据切换。
                haveCars = (ArrayList) data
                        .getSerializableExtra("have_data");
                driveCars = (ArrayList) data
                        .getSerializableExtra("drive_data");
                interestedCars = (ArrayList) data
                        .getSerializableExtra("interested_data");
                chiefCar = (CarModel) data
                        .getSerializableExtra("chief_data");
            } else {
                // The logo path is added under its own key only when the caller asked for it with
                // the "car_logo" extra.
                if (this.showLogo) {
                    data.putExtra("__select_car_logo__", this.logoPath);
                }
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
    boolean showLogo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_car);
        initData();
        initUI();
    }

    @Override
    protected void onDestroy() {
        // loadTask is null unless a load was started, so it is only cancelled when it exists.
        if (loadTask != null) {
            loadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this screen and reports the key as handled. When the caller set the
        // "get null if back" extra, it gets RESULT_OK with an empty intent instead of a cancelled
        // result. Every other key goes to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean emptyResultOnBack = this.getIntent().getBooleanExtra("get null if back",
                    false);
            if (emptyResultOnBack) {
                setResult(RESULT_OK, new Intent());
            }
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the brand step shows the hot-brand strip.
        if (step == 1) {
            loadHotBrands();
        }
    }
}
