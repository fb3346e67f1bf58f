/*
 * Full-screen photo viewer that pages through PhotoData in a ViewPager. The photos come either
 * from a fixed list in the intent or from a PhotoDataProvider class, which is instantiated by
 * reflection and asked for more pages as the user nears the end of what is loaded. dataList holds
 * the loaded photos while dataSize holds the total the pager shows, so pages past the loaded list
 * render as placeholders until a background loadPage result is appended on the UI thread. Each
 * photo page shows the disk-cached small image first, then streams the big image with a circular
 * progress bar. The index indicator, a topic or reply link and a save button follow the current
 * page.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.ImageListJsonData;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.view.CustomizeCircleProgressBar;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.core.ui.ToastUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览页面。展示图片和向前向后翻页
 */
@ContentView(resName = "saturn__activity_show_image")
public class ShowPhotoActivity extends SaturnActivity {

    @ViewById(resName = "viewpager")
    private ViewPager viewPager;
    @ViewById
    private TextView tvIndex;
    private TextView tipView;
    private View downloadButton;

    /**
     * Photos loaded so far, in pager order; in the provider path each new page is appended to the
     * end.
     */
    @Extra("__photo_data_list__")
    private ArrayList<PhotoData> dataList;
    /**
     * Total page count shown by the pager and the indicator; with a provider it may exceed
     * dataList.size(), and each loaded page replaces it with the result's count.
     */
    @Extra("__photo_data_size__")
    private int dataSize;
    /**
     * Class of a PhotoDataProvider; when present, initViews takes the paging path.
     */
    @Extra("__photo_data_provider__")
    private Class dataProvider;
    /**
     * Token handed to the next loadPage call and replaced by each result.
     */
    @Extra("__photo_data_next_cursor__")
    private String cursor;
    /**
     * Page to open at; values out of range fall back to 0.
     */
    @Extra("__image_index__")
    private int position;

    private PhotoPagerAdapter adapter;

    /**
     * Page last passed to updateIndicator, set inside its UI-thread runnable; saveImage and each
     * loaded page read it.
     */
    private int currentPosition;

    private View progress;

    /**
     * Single shared marker compared by identity: getPreviousPhotos stops at it and the adapter
     * draws a blank page for it.
     */
    private PhotoData loadingPlaceholder;

    /**
     * True while a loadPage call is in flight, so page changes during a load start no second
     * request; both places that clear it run on the UI thread.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so these calls come before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void initViews() {
        // Views are bound first because both init paths touch the progress view, pager and
        // indicator.
        bindViews();

        if (dataProvider != null) {
            initWithProvider();
        } else {
            initWithoutProvider();
        }
    }

    private void bindViews() {
        tipView = (TextView) findViewById(R.id.text_view_tip);

        progress = findViewById(R.id.global_progress);
        // Stays hidden until a provider load starts.
        hideProgress();

        downloadButton = findViewById(R.id.image_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                StatisticsHelper.onEvent("大图－保存图片");
            }
        });
    }

    /**
     * Saves the big image of the page recorded in currentPosition; a null return from
     * DisplayUtils.saveImage counts as failure.
     */
    private void saveImage() {
        if (!CollectionUtils.isEmpty(dataList)) {
            PhotoData photoData = dataList.get(currentPosition);
            if (photoData != null) {
                if (DisplayUtils.saveImage(photoData.getBigImage().getUrl()) != null) {
                    HandlerUtils.showToast(R.string.saturn__save_image_success_path);
                } else {
                    HandlerUtils.showToast(R.string.saturn__save_image_failed);
                }
            }
        }
    }

    /**
     * Posts to the UI thread so that loadMore's background finally block can call it.
     */
    private void hideProgress() {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
            }
        });
    }

    private void showProgress() {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sets up paging through a provider: the provider is created from its class, given the launch
     * intent, and asked for pages by loadMore whenever a selected page gets close to the end of
     * the loaded list.
     */
    private void initWithProvider() {
        if (dataList == null) {
            dataList = new ArrayList<PhotoData>();
        }

        if (dataProvider == null) {
            throw new NullPointerException("缺少数据提供者");
        }

        try {
            // newInstance needs a public no-argument constructor; any failure here or below is
            // logged and rethrown wrapped in a RuntimeException, which fails the activity start.
            final PhotoDataProvider provider = (PhotoDataProvider) dataProvider.newInstance();
            provider.bindIntent(getIntent());

            // Both sizes get an Image with no URL, so code reading the placeholder's images finds
            // objects rather than null.
            loadingPlaceholder = new PhotoData();
            Image loadingImage = new Image();
            loadingPlaceholder.setSmallImage(loadingImage);
            loadingPlaceholder.setBigImage(loadingImage);

            int listSize = dataList.size();
            // The total must cover the photos already passed in; for example, 5 preloaded photos
            // with a total of 3 throws here.
            if (dataSize - listSize < 0) {
                throw new IllegalArgumentException("请提供已有数据的同时，提供正确的总大小");
            }

            if (position < 0 || position >= dataSize) {
                position = 0;
            }

            // Each selection updates the indicator and may trigger the next page load.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position);
                    loadMore(provider, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            adapter = new PhotoPagerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            updateIndicator(position);

            // vp 第一页也要加载
            loadMore(provider, 0);
        } catch (Exception e) {
            LogUtils.e(e);
            throw new RuntimeException("无法初始化数据提供者", e);
        }
    }

    /**
     * Starts one background page load when none is running and position is past the third-to-last
     * loaded photo. With 10 loaded photos the threshold is 7, so selecting page 8 or later loads;
     * with an empty list even page 0 loads, since 0 > -3. With 10 preloaded photos the initial
     * call for page 0 loads nothing.
     */
    private void loadMore(final PhotoDataProvider provider, final int position) {
        if (!loadingMore && position > getPreviousPhotos().size() - 3) {
            showProgress();
            loadingMore = true;
            AppConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs off the UI thread; the provider gets a copy of the loaded photos,
                        // not dataList itself.
                        final PhotoPageResult result = provider.loadPage(cursor, position, getPreviousPhotos());
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The total and cursor are replaced and the new photos
                                    // appended on the UI thread, then the adapter is notified so
                                    // getCount picks up the new total. A null photo list makes
                                    // addAll throw; this is logged, and finally still clears
                                    // loadingMore.
                                    List<PhotoData> photos = result.getPhotos();

                                    dataSize = result.getCount();
                                    cursor = result.getCursor();

                                    dataList.addAll(photos);

                                    // Refreshes the indicator and tip for the current page, which
                                    // may have shown a placeholder before this result.
                                    updateIndicator(currentPosition);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                } finally {
                                    loadingMore = false;
                                }
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                        // On a load failure loadingMore is cleared on the UI thread, so a later
                        // page change can request the page again.
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingMore = false;
                            }
                        });
                        cn.callalin.android.core.ui.ToastUtils.showToast("获取更多照片失败");
                    } finally {
                        // Runs on the background thread right after the result is posted, so the
                        // spinner may hide before the new photos appear.
                        hideProgress();
                    }
                }
            });
        }
    }

    /**
     * Copies dataList up to, but not including, the first placeholder found by identity; without
     * one it copies the whole list.
     */
    private List<PhotoData> getPreviousPhotos() {
        List<PhotoData> returnValue = new ArrayList<PhotoData>();
        Iterator<PhotoData> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            PhotoData photoData = iterator.next();
            if (photoData == loadingPlaceholder) {
                break;
            }

            returnValue.add(photoData);
        }

        return returnValue;
    }

    /**
     * Fixed-list mode: the total is the list size, so every page is already loaded and no
     * placeholder is drawn.
     */
    private void initWithoutProvider() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataSize = dataList.size();

        // For example, index 5 into a 3-photo list opens page 0.
        if (position < 0 || position >= dataList.size()) {
            position = 0;
        }
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        updateIndicator(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A click on the pager itself also closes the viewer.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateIndicator(position);
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    /**
     * Posts the update so it can be called from any thread. It records the page as currentPosition
     * and shows a 1-based count; for example, position 2 of 20 reads "3/20".
     */
    private void updateIndicator(final int position) {
        AppConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentPosition = position;
                tvIndex.setText((position + 1) + "/" + dataSize);
                // Pages past the loaded list hide the tip but keep its space. A reply link takes
                // precedence over a topic link, and a photo with neither id above 0 removes the
                // tip.
                if (position >= dataList.size()) {
                    tipView.setVisibility(View.INVISIBLE);
                } else if (CollectionUtils.isNotEmpty(dataList) && position < dataList.size()) {
                    final PhotoData photo = dataList.get(position);
                    tipView.setVisibility(View.VISIBLE);
                    if (photo.getCommentId() > 0) {
                        tipView.setText("查看回复");
                        tipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both links open topic detail with the same constructor
                                // arguments; the reply link also sets the comment id.
                                Params params = new Params(100, photo.getTopicId(), 0L);
                                params.setCommentId(photo.getCommentId());
                                TopicDetailActivity.launch(AppConfig.getContext(), params);

                                StatisticsHelper.onEvent("大图－查看话题");
                            }
                        });
                    } else if (photo.getTopicId() > 0) {
                        tipView.setText("查看话题");
                        tipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Params params = new Params(100, photo.getTopicId(), 0L);
                                TopicDetailActivity.launch(AppConfig.getContext(), params);

                                StatisticsHelper.onEvent("大图－查看话题");
                            }
                        });
                    } else {
                        tipView.setVisibility(View.GONE);
                    }
                } else {
                    tipView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "图片浏览器";
    }

    /**
     * Provider-based launch from the current activity; nothing happens if there is none, and a
     * null provider throws.
     */
    public static void launch(int position, Class<? extends PhotoDataProvider> provider,
                              Bundle bundle,
                              List<PhotoData> photos,
                              int totalSize,
                              String nextCursor) {
        if (provider == null) {
            throw new NullPointerException();
        }

        Activity activity = AppConfig.getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ShowPhotoActivity.class);
            intent.putExtra("__photo_data_provider__", provider);

            // Preloaded photos, total, cursor and start index are passed only together; with no
            // photos the viewer starts empty and relies on the provider's first load.
            if (CollectionUtils.isNotEmpty(photos)) {
                intent.putExtra("__photo_data_list__", new ArrayList<PhotoData>(photos));
                intent.putExtra("__photo_data_size__", totalSize);
                intent.putExtra("__photo_data_next_cursor__", nextCursor);
                intent.putExtra("__image_index__", position);
            }

            if (bundle != null) {
                // The caller's bundle is added last, so its keys replace same-named extras; it
                // reaches the provider through bindIntent.
                intent.putExtras(bundle);
            }

            activity.startActivity(intent);
        }
    }

    /**
     * Maps album entries to PhotoData, the list image to small and the detail image to big,
     * keeping the topic and comment ids that drive the tip link.
     */
    public static class AlbumDataConverter extends BaseConverter<AlbumListJsonData> {

        public ArrayList<PhotoData> convert(List<AlbumListJsonData> data) {
            ArrayList<PhotoData> returnValue = new ArrayList<PhotoData>();
            if (!CollectionUtils.isEmpty(data)) {
                for (AlbumListJsonData albumData : data) {
                    PhotoData photoData = new PhotoData();
                    Image listImage = new Image();
                    listImage.setHeight(albumData.getListImage().getHeight());
                    listImage.setWidth(albumData.getListImage().getWidth());
                    listImage.setUrl(albumData.getListImage().getUrl());

                    Image detailImage = new Image();
                    detailImage.setWidth(albumData.getDetailImage().getWidth());
                    detailImage.setHeight(albumData.getDetailImage().getHeight());
                    detailImage.setUrl(albumData.getDetailImage().getUrl());

                    photoData.setBigImage(detailImage);
                    photoData.setSmallImage(listImage);
                    photoData.setCommentId(albumData.getCommentId());
                    photoData.setTopicId(albumData.getTopicId());
                    returnValue.add(photoData);
                }
            }

            return returnValue;
        }

    }

    /**
     * Maps ImageData to PhotoData; when either the detail or the list image is missing, the other
     * stands in for it.
     */
    public static class ImageDataConverter extends BaseConverter<ImageData> {
        public ArrayList<PhotoData> convert(List<ImageData> data) {
            ArrayList<PhotoData> returnValue = new ArrayList<>();
            if (!CollectionUtils.isEmpty(data)) {
                for (ImageData imageData : data) {
                    Image detailImage = new Image();
                    ImageListJsonData list = imageData.getDetail() == null ? imageData.getList() : imageData.getDetail();
                    detailImage.setWidth(list.getWidth());
                    detailImage.setHeight(list.getHeight());
                    detailImage.setUrl(list.getUrl());

                    Image listImage = new Image();
                    list = imageData.getList() == null ? imageData.getDetail() : imageData.getList();
                    listImage.setWidth(list.getWidth());
                    listImage.setHeight(list.getHeight());
                    listImage.setUrl(list.getUrl());

                    // No topic or comment id is set, so the tip stays hidden for these photos.
                    PhotoData photoData = new PhotoData();
                    photoData.setBigImage(detailImage);
                    photoData.setSmallImage(listImage);

                    returnValue.add(photoData);
                }
            }

            return returnValue;
        }
    }

    /**
     * The page count comes from dataSize rather than dataList, so pages not yet loaded still exist
     * and can be swiped to.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return dataSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches them.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An index in dataSize that is not loaded yet shows the loading placeholder.
            PhotoData photoData = position < dataList.size() ? dataList.get(position) : loadingPlaceholder;
            if (photoData == loadingPlaceholder) {
                return createPlaceholderItem(container);
            } else {
                return createPhotoItem(container, photoData);
            }
        }
    }

    /**
     * Blank page with a background color; tapping it closes the viewer as a photo page does.
     */
    private Object createPlaceholderItem(ViewGroup container) {
        View itemView = View.inflate(viewPager.getContext(), R.layout.saturn__item_show_image, null);
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photo_view);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
        photoView.setBackgroundColor(getResources().getColor(R.color.saturn__focused_bg));
        container.addView(itemView);

        return itemView;
    }

    @NonNull
    private Object createPhotoItem(ViewGroup container, final PhotoData photoData) {
        View itemView = View.inflate(container.getContext(), R.layout.saturn__item_show_image, null);
        final CustomizeCircleProgressBar progressBar = (CustomizeCircleProgressBar) itemView.findViewById(R.id.progressBar);
        final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photo_view);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        container.addView(itemView);

        if (photoData.getSmallImage() != null && photoData.getSmallImage().getUrl() != null) {
            File file = ImageUtils2.getDiskCache().get(photoData.getSmallImage().getUrl());
            if (file != null && file.exists()) {
                ImageUtils2.displayImage(photoView, photoData.getSmallImage().getUrl(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        loadFullImage(photoData, progressBar, photoView);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        loadFullImage(photoData, progressBar, photoView);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        loadFullImage(photoData, progressBar, photoView);
                    }
                });
            } else {
                loadFullImage(photoData, progressBar, photoView);
            }
        }
        return itemView;
    }

    /**
     * Streams the big image into the page, showing its progress bar from start until completion or
     * cancellation.
     */
    private void loadFullImage(PhotoData photoData, final CustomizeCircleProgressBar progressBar, PhotoView photoView) {
        ImageUtils2.displayImageWithProgress(photoView,
                photoData.getBigImage().getUrl(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ToastUtils.showToast("大图加载失败");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        progressBar.setVisibility(View.GONE);
                    }
                },
                new ImageLoadingProgressListener() {
                    // Highest percentage shown so far, so the bar never moves backwards.
                    private int lastProgress;

                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        progressBar.setMaxProgress(100);
                        // For example, 512 of 2048 bytes gives 25.
                        int progress = (int) (100.0 * current / total);
                        if (lastProgress < progress) {
                            lastProgress = progress;
                            progressBar.setProgress(progress);
                        }

                        // Hides the bar at 100 even before onLoadingComplete arrives.
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Paging source created by reflection from the class extra, so implementations need a public
     * no-argument constructor; bindIntent is called once before any loadPage.
     */
    public interface PhotoDataProvider {
        /**
         * 加载更多照片
         *
         * @param cursor    获得下一页数据的凭证
         * @param lastIndex 当前选中的页的位置
         * @param photos    目前已经加载到的列表
         * @return 一个PhotoPageResult。
         * @throws Exception 加载失败时抛出
         */
        PhotoPageResult loadPage(String cursor, int lastIndex, List<PhotoData> photos) throws Exception;

        /**
         * 绑定Intent
         */
        void bindIntent(Intent intent);
    }

    public abstract static class BaseConverter<T> {
    }

    /**
     * One loaded page: photos are appended to the viewer's list, while count and cursor replace
     * the total and the next-page token.
     */
    public static class PhotoPageResult {
        private List<PhotoData> photos;
        private String cursor;
        private int count;

        public String getCursor() {
            return cursor;
        }

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PhotoData> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotoData> photos) {
            this.photos = photos;
        }
    }

    /**
     * Serializable because lists of it are passed as intent extras.
     */
    public static class PhotoData implements Serializable {
        private Image bigImage;
        private Image smallImage;
        private long topicId;
        /**
         * Checked before topicId: a value above 0 makes the tip a reply link.
         */
        private long commentId;

        public Image getBigImage() {
            return bigImage;
        }

        public void setBigImage(Image bigImage) {
            this.bigImage = bigImage;
        }

        public Image getSmallImage() {
            return smallImage;
        }

        public void setSmallImage(Image smallImage) {
            this.smallImage = smallImage;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }
    }

    /**
     * Serializable as part of PhotoData.
     */
    public static class Image implements Serializable {
        private int width;
        private int height;
        private String url;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Opens a single image at index 0; an empty URL does nothing.
     */
    public static void launchWithUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            List<ImageData> imageDatas = new ArrayList<>();
            imageDatas.add(new ImageData(url));
            launchWithImages(0, imageDatas);
        }
    }

    /**
     * Fixed-list launch without a provider, so the viewer shows only these images; nothing happens
     * when there is no current activity or no data.
     */
    public static void launchWithImages(int index, List<ImageData> data) {
        Activity activity = AppConfig.getCurrentActivity();
        if (activity != null && data != null && data.size() != 0) {
            Intent intent = new Intent(activity, ShowPhotoActivity.class);
            intent.putExtra("__image_index__", index);
            intent.putExtra("__photo_data_list__", new ImageDataConverter().convert(data));
            intent.putExtra("__photo_data_size__", data.size());
            activity.startActivity(intent);
        }
    }
}
