/*
 * Shows one user's albums as a three-column thumbnail grid that loads page after page. onCreate
 * reads the user id and album count, works out the cell size and builds the grid. setUpGrid then
 * hands this activity to a FetchMoreController in all three roles and asks it for the first page.
 * The controller calls requestData for each page, which queries AlbumApi and keeps the returned
 * cursor. Success callbacks append to dataList, the one list the adapter reads. Scroll and touch
 * listeners ask the controller's listener for more when the grid nears its end, but only while
 * fetching is enabled.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.AlbumApi;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;
import cn.callalin.android.saturn.ui.FetchMoreAware;
import cn.callalin.android.saturn.ui.FetchMoreController;
import cn.callalin.android.saturn.ui.FetchMoreDataHandler;
import cn.callalin.android.saturn.ui.FetchMoreStateListener;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.user.UserAlbumFragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends CallalinActivity implements FetchMoreAware, FetchMoreDataHandler<AlbumListJsonData>,
        FetchMoreStateListener<AlbumListJsonData> {
    private String callalinId;
    /**
     * Cursor from the latest page, passed on to ShowPhotoActivity when a cell is tapped.
     */
    private String cursor;
    private GridView gridView;
    private View progress;
    private TextView tip;
    /**
     * Only grows, by appending each page in onLoadingSuccess; the adapter reads it by position, so
     * it must change only together with notifyDataSetChanged.
     */
    private List<AlbumListJsonData> dataList = new ArrayList<AlbumListJsonData>();
    /**
     * Side length in pixels of each square cell, set in loadArguments before the adapter uses it.
     */
    private int imageWidth;
    private BaseAdapter adapter;
    private ColorDrawable loadingBackground;
    /**
     * Cached from the last onScroll so the touch listener can repeat the near-end check without
     * scroll data of its own.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int scrollState;
    /**
     * Given by the controller through setFetchMoreListener; both callers use it only while
     * fetchMoreEnabled is true.
     */
    private FetchMoreListener fetchMoreListener;
    private FetchMoreController<AlbumListJsonData> fetchMoreController;
    private boolean fetchMoreEnabled;
    private int albumCount;

    /**
     * Launches from whatever activity CallalinConfig reports as current and does nothing if there
     * is none; the extra keys match those loadArguments reads.
     */
    public static void startAlbum(String callalinId, int albumCount) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AlbumActivity.class);
            intent.putExtra("__callalin_id__", callalinId);
            intent.putExtra("__album_count__", albumCount);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_album);
        // Must run before setUpGrid, because the adapter needs imageWidth and requestData needs
        // callalinId; initView must also come first, since it assigns gridView.
        loadArguments(savedInstanceState);
        initView();
        setUpGrid();
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridView);
        tip = (TextView) findViewById(R.id.tip);
        progress = findViewById(R.id.progress);

        NavigationBarLayout navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("相册");
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hideProgress();
        hideTip();

        // One drawable is shared by every cell as both its placeholder image and its background.
        loadingBackground = new ColorDrawable(getResources().getColor(R.color.saturn__album_loading_bg));
    }

    /**
     * Saved state takes precedence over the intent so the same user and count survive recreation.
     * An empty id finishes the activity, but the code after it still runs, so callalinId may be
     * empty below.
     */
    private void loadArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            callalinId = savedInstanceState.getString("__callalin_id__");
            albumCount = savedInstanceState.getInt("__album_count__");
        } else {
            callalinId = getIntent().getStringExtra("__callalin_id__");
            albumCount = getIntent().getIntExtra("__album_count__", 0);
        }
        if (StringUtils.isEmpty(callalinId)) {
            ToastUtils.showToast("缺少参数，无法查看相册");
            finish();
        }
        // Two margins and two spacing gaps, one between each pair of the three columns, are
        // removed before the width is split. Example: 1080 wide, 16 margin, 8 spacing gives
        // 1080-32-16 = 1032, then 1032/3 - 0.5 = 343.5, cast to 343.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        widthPixels = (int) (widthPixels - getResources().getDimension(R.dimen.saturn__album_margin) * 2);
        widthPixels = (int) (widthPixels - getResources().getDimension(R.dimen.saturn__album_horizontal_spacing) * 2);
        imageWidth = (int) (widthPixels / 3f - 0.5f);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same two keys loadArguments prefers over the intent on recreation.
        outState.putString("__callalin_id__", callalinId);
        outState.putInt("__album_count__", albumCount);
    }

    private void setUpGrid() {
        fetchMoreController = new FetchMoreController<AlbumListJsonData>();
        fetchMoreController.setUp(this, this, this);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                AlbumActivity.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                AlbumActivity.this.visibleItemCount = visibleItemCount;
                AlbumActivity.this.totalItemCount = totalItemCount;

                // Asks for more when the last visible cell is within two of the end. Example:
                // first 12, visible 9, total 23 gives 12+9+2 = 23 >= 23, so a request goes out.
                // onScroll can fire many times near the end, and each call asks again.
                if (firstVisibleItem + visibleItemCount + 2 >= totalItemCount) {
                    if (fetchMoreEnabled)
                        fetchMoreListener.requestFetchMore();
                }
            }
        });
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside a fling repeat the near-end check, so a request can still go out
                // when the grid gets no new onScroll, for example when all items fit on screen.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (fetchMoreEnabled) {
                        if (gridView.getFirstVisiblePosition() + visibleItemCount + 2 >= totalItemCount) {
                            fetchMoreListener.requestFetchMore();
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the grid still scrolls and
                // clicks still reach the cells.
                return false;
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public Object getItem(int i) {
                // Cells read dataList directly in getView, so neither getItem nor getItemId is
                // used here.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                ImageView imageView;
                // A recycled view keeps its size, padding and placeholder, so only a newly made
                // view is set up.
                if (view != null) {
                    imageView = (ImageView) view;
                } else {
                    imageView = new ImageView(AlbumActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
                    imageView.setPadding(1, 1, 1, 1);
                    imageView.setImageDrawable(loadingBackground);
                    imageView.setBackgroundDrawable(loadingBackground);
                }
                final AlbumListJsonData data = dataList.get(position);

                // The tag holds the URL last bound to this view. When a recycled view already
                // shows the same URL, nothing is reloaded and its listeners are left as they are.
                String imageUrl = (String) imageView.getTag();
                if (!(StringUtils.isNotEmpty(imageUrl) && imageUrl.equals(data.getListImage().getUrl()))) {
                    // Clears the old bitmap so a recycled cell doesn't show the previous album
                    // while the new image loads.
                    imageView.setImageBitmap(null);
                    imageView.setTag(data.getListImage().getUrl());

                    ImageUtils.getImageLoader().displayImage(data.getListImage().getUrl(), imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击后，进入相册异层
                            Bundle bundle = new Bundle();
                            bundle.putString("__album_callalin_id__", callalinId);
                            bundle.putInt("__album_count__", albumCount);
                            // Passes every album loaded so far, converted for the viewer, with the
                            // tapped position, the total count and the latest cursor.
                            ShowPhotoActivity.launch(position, UserAlbumFragment.class, bundle, new ShowPhotoActivity.AlbumDataConverter().convert(dataList), albumCount, cursor);
                        }
                    });
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (CallalinConfig.isDebug()) {
                                ToastUtils.showToast("p:" + position);
                            }
                            // In debug builds a long press shows the cell's position; returning
                            // false leaves the long press unconsumed.
                            return false;
                        }
                    });
                }

                return imageView;
            }
        };
        gridView.setAdapter(adapter);

        // Loads the first page; the spinner stays up until a success or failure callback hides it.
        fetchMoreController.loadData();
        hideTip();
        showProgress();
    }

    /**
     * Public and used by onBeforeLoading and onLoading as well as by the initial load and retry.
     */
    public void showProgress() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideProgress() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showLoadError() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With items already shown a failure is only toasted; with an empty grid the tip
                // becomes a retry button that repeats the first load.
                if (dataList.size() > 0) {
                    ToastUtils.showToast("载入失败");
                } else {
                    tip.setVisibility(View.VISIBLE);
                    tip.setText("载入失败，点击重试");
                    tip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchMoreController.loadData();
                            hideTip();
                            showProgress();
                        }
                    });
                }
            }
        });
    }

    private void hideTip() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                tip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public String getStatName() {
        return "相册";
    }

    @Override
    public void onBeforeLoading() {
        showProgress();
    }

    @Override
    public void onLoading(FetchMoreRequest params) {
        showProgress();
    }

    @Override
    public void onLoadingSuccess(FetchMoreResponse<AlbumListJsonData> result) {
        hideTip();
        hideProgress();
        // A page with no items leaves the list and the grid untouched.
        if (CollectionUtils.isNotEmpty(result.getList())) {
            dataList.addAll(result.getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFail(Exception e) {
        hideProgress();
        showLoadError();
    }

    @Override
    public void onDataAbandon(FetchMoreResponse<AlbumListJsonData> result) {
        if (CallalinConfig.isDebug()) {
            ToastUtils.showToast("OnDataAbandon");
        }
    }

    @Override
    public void onNoMoreData() {
    }

    @Override
    public void setFetchMoreEnable(boolean enable) {
        // This flag gates both the scroll and the touch request paths.
        this.fetchMoreEnabled = enable;
        LogUtils.d("setFetchMoreEnable", String.valueOf(enable));
    }

    @Override
    public void setFetchMoreListener(FetchMoreListener fetchMoreListener) {
        this.fetchMoreListener = fetchMoreListener;
    }

    @Override
    public FetchMoreResponse<AlbumListJsonData> requestData(FetchMoreRequest params) throws Exception {
        FetchMoreResponse<AlbumListJsonData> response = new AlbumApi().getAlbumList(callalinId, params).parseFetchMoreResponse(AlbumListJsonData.class);
        // Overwritten on every page that returns without throwing, so it tracks the most recent
        // response.
        cursor = response.getCursor();
        return response;
    }
}
