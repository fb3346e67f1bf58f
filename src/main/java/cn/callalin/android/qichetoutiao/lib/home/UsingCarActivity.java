/*
 * Shows a grid of directory entries under one parent directory id, with a header for the user's
 * chosen car, and sends each tapped entry to another screen according to its redirect type. launch
 * puts a title and parent id into the intent, and onCreate reads them, binds the views and starts
 * UsingCarInitTask. showCarFromUrl fills the header from a query string and then calls loadData,
 * whose DirectoryLoadTask reports back through showLoading, loadSuccess or loadFailure; these
 * switch the loading and error views. A car picked in the picker comes back through
 * onActivityResult, which saves its query string in Preferences and redraws the header from it.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.CarManualActivity;
import cn.callalin.android.qichetoutiao.lib.ImageOptions;
import cn.callalin.android.qichetoutiao.lib.Preferences;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.CarDirectoryApi;
import cn.callalin.android.qichetoutiao.lib.util.ViewHolderUtils;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;
import cn.callalin.android.qichetoutiao.lib.entity.DirectoryEntity;
import cn.callalin.android.qichetoutiao.lib.news.NewsDataManager;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

import java.util.List;

public class UsingCarActivity extends CallalinActivity implements View.OnClickListener {

    private ImageView carImageView;
    TextView carNameView;
    TextView carInfoView;
    private TextView carDescView;
    private GridView carContainer;
    private View netErrorView;
    private View loadingView;

    /**
     * Holds the serialId query parameter of the car last shown by showCarFromUrl, and stays null
     * until that method runs.
     */
    String serialId;
    private String name;
    /**
     * Directory whose children fill the grid. It is read once in onCreate and reused by every
     * loadData call, including error retries.
     */
    private long parentId;

    @Override
    public String getStatName() {
        return "用车攻略";
    }

    /**
     * Starts from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK has to be set.
     */
    public static void launch(String title, long id) {
        Context context = AppConfig.getContext();
        Intent intent = new Intent(context, UsingCarActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("parentId", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchGuide() {
        launch("用车攻略", 1);  // "1" 是用车攻略的目录ID
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests a location only when none is cached. dealUrl needs a cached location to add a
        // city code to assist links.
        if (LocationManager.getCurrentLocation() == null) {
            LocationManager.requestLocation(5000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_using_car);

        name = getIntent().getStringExtra("name");
        parentId = getIntent().getLongExtra("parentId", 1);     // "1" 是用车攻略的目录ID

        carImageView = (ImageView) findViewById(R.id.car_image);
        carNameView = (TextView) findViewById(R.id.car_name);
        carInfoView = (TextView) findViewById(R.id.car_info);
        carDescView = (TextView) findViewById(R.id.car_desc);
        carContainer = (GridView) findViewById(R.id.car_container);
        netErrorView = findViewById(R.id.net_error);
        loadingView = findViewById(R.id.progressBar);

        findViewById(R.id.car_setting).setOnClickListener(this);
        findViewById(R.id.title_bar_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar_title)).setText(name + "");
        netErrorView.setOnClickListener(this);
        carDescView.setOnClickListener(this);

        // The rest of the start-up continues in UsingCarInitTask on the NewsDataManager executor,
        // not on this thread.
        NewsDataManager.getInstance().execute(new UsingCarInitTask(this));
    }

    // 正常显示车款
    final void showCarFromUrl(String arguments) {

        // The arguments are a query string, so they are appended to a fixed base to let Uri parse
        // them. For example, "?name=A&serialId=7" yields name "A" and serialId "7". A missing
        // parameter comes back null, and the + "" below turns it into the text "null".
        Uri uri = Uri.parse("http://portal.example" + arguments);
        String desc = uri.getQueryParameter("desc");
        String id = uri.getQueryParameter("serialId");
        String name = uri.getQueryParameter("name");
        String imgUrl = uri.getQueryParameter("imgUrl");

        carNameView.setText(name + "");
        carInfoView.setText(desc + "");
        carNameView.setVisibility(View.VISIBLE);
        carInfoView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imgUrl, carImageView);

        serialId = id;

        // The directory is reloaded every time a car is shown, so the grid always follows the
        // header.
        loadData();
    }

    void loadData() {
        ApiExecutor.execute(new DirectoryLoadTask(this, parentId));
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
    }

    private void loadSuccess(List<DirectoryEntity> data) {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);

        // 补齐为偶数个，占位项不显示
        if (data.size() % 2 == 1) {
            // The list is padded in place, so the adapter and the click listener see the same
            // positions. For example, 5 entries become 6, and the sixth carries the sentinel id
            // that DirectoryAdapter.getView hides.
            data.add(new DirectoryEntity(-12345678L));
        }

        carContainer.setAdapter(new DirectoryAdapter(data, getLayoutInflater()));
        carContainer.setOnItemClickListener(new DirectoryItemClickListener(this, data));
    }

    /**
     * Chooses the target by comparing string literals against redirectType, so a null or unknown
     * type falls to the last branch. That branch shows a toast only in debug builds and otherwise
     * does nothing. serialId is passed on only for the articles and vehicle maintenance targets.
     */
    public static void handleRedirect(DirectoryEntity directoryEntity,
                                      String serialId) {
        if ("maintenance_periodic".equals(directoryEntity.redirectType)) {
            CarManualActivity.showMaintenancePeriodic();

        } else if ("articles".equals(directoryEntity.redirectType)) {
            FixedArticleListActivity.start(
                    AppConfig.getContext(),
                    directoryEntity.id,
                    serialId,
                    directoryEntity.name,
                    directoryEntity.extraInfo);

        } else if ("directory".equals(directoryEntity.redirectType)) {
            UsingCarActivity.launch(directoryEntity.name, directoryEntity.id);

        } else if ("h5".equals(directoryEntity.redirectType)) {
            H5Opener.open(dealUrl(directoryEntity.redirectUrl));

        } else if ("vehicle_maintenance".equals(directoryEntity.redirectType)) {
            MaintenanceCarActivity.start(AppConfig.getContext(), serialId);

        } else if ("vehicle_manuals".equals(directoryEntity.redirectType)) {
            CarManualActivity.showVehicleManuals();

        } else {
            if (AppConfig.isDebug()) {
                ToastUtils.showToast("格式暂不支持~");
            }
        }
    }

    /**
     * Adds the city code only to links with the assist prefix, and only when a location is cached.
     * The result is the original link plus "&cityCode=" and the code. With no location it asks for
     * one and returns the link unchanged, so this open goes without a city and a later one can
     * include it.
     */
    private static String dealUrl(String redirectUrl) {
        if (StringUtils.isNotEmpty(redirectUrl)) {
            if (redirectUrl.startsWith("http://nav.portal.example/aftermarket/?type=assist")) {
                LocateResult city = LocationManager.getCurrentLocation();
                if (city == null) {
                    LocationManager.requestLocation(5000);
                } else {
                    redirectUrl = redirectUrl + "&cityCode=" + city.getCityCode();
                }
            }
        }
        return redirectUrl;
    }

    private void loadFailure() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Becomes true only when a picked car was applied. The toast below then fires only if
        // nothing was picked now and no car was saved before.
        boolean flag = false;
        // The car picker's result arrives with CarManualActivity.REQUEST_SELECT_CAR. The picked
        // car is saved, so the arguments are still there on later visits.
        if (requestCode == CarManualActivity.REQUEST_SELECT_CAR && resultCode == Activity.RESULT_OK && data != null) {
            ApReturnedResultItem carToSelect = data.getParcelableExtra("returnResult");
            if (carToSelect != null) {
                String arguments = CarManualActivity.buildUrlArguments(carToSelect);
                Preferences.putValue("toutiao__car_manual_url_arguments", arguments);

                showCarFromUrl(arguments);
                flag = true;
            }
        }
        if (!flag && StringUtils.isEmpty(Preferences.getValue("toutiao__car_manual_url_arguments"))) {
            ToastUtils.showToast("还没有设置车型哦~");
        }
    }


    @Override
    public void onClick(View v) {
        // The error view doubles as a retry button, and tapping it runs loadData again with the
        // same parentId.
        int id = v.getId();
        if (id == R.id.car_desc) {
            CarManualActivity.showVehicleManuals();
        } else if (id == R.id.car_setting) {
            CarManualActivity.selectCar(this, null);
        } else if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.net_error) {
            loadData();
        }
    }

    /**
     * Holds the activity through ApiContextTask and reaches it with get(). onApiStarted shows the
     * spinner, and then request calls CarDirectoryApi with the parentId captured at construction.
     */
    private static class DirectoryLoadTask extends ApiContextTask<UsingCarActivity, List<DirectoryEntity>> {

        private long parentId;

        public DirectoryLoadTask(UsingCarActivity CarActivity, long parentId) {
            super(CarActivity);
            this.parentId = parentId;
        }

        @Override
        public List<DirectoryEntity> request() throws Exception {
            return new CarDirectoryApi().getDirectories(parentId);
        }

        @Override
        public void onApiSuccess(List<DirectoryEntity> data) {
            // A null or empty list is handled as a failure, so the error view appears and a tap on
            // it retries.
            if (CollectionUtils.isEmpty(data)) {
                onApiFailure(new Exception("获取数据为空"));
            } else {
                get().loadSuccess(data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Runs the base failure handling first and then switches to the error view.
            super.onApiFailure(exception);
            get().loadFailure();
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showLoading();
        }
    }

    /**
     * Shares the list built by loadSuccess, padding entry included, so getCount can be even while
     * showing one tile less.
     */
    static class DirectoryAdapter extends BaseAdapter {

        List<DirectoryEntity> data;
        LayoutInflater inflater;

        public DirectoryAdapter(List<DirectoryEntity> data, LayoutInflater inflater) {
            this.data = data;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id, because entries are looked up by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new tile only when no recycled view is given. The child views are then
            // found through ViewHolderUtils on whichever view is used.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.toutiao__using_car_item, parent, false);
            }

            DirectoryEntity item = data.get(position);
            ImageView iconView = ViewHolderUtils.findView(convertView, R.id.image);
            TextView titleView = ViewHolderUtils.findView(convertView, R.id.text);

            // This sentinel must equal the value added in loadSuccess. Visibility is set in both
            // branches because a recycled tile may have been hidden before.
            if (item.id == -12345678) {
                iconView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.imageUrl, iconView, ImageOptions.options);
                titleView.setText(item.name + "");
            }

            return convertView;
        }

    }
}
