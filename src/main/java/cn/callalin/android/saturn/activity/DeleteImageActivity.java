/*
 * Shows draft images full-screen in a swipeable pager, lets the user delete the one on screen, and
 * hands the remaining list back as the result. initOther validates the Intent's list and start
 * index and wires the title bar's back and delete buttons. It also keeps the "current/total" title
 * in step with paging. deleteCurrentImage edits imageList in place and sets changed, and
 * finishWithResult returns that list and flag. Each page loads its image on a background task,
 * from a local path when one is set and otherwise from a URL.
 */
package cn.callalin.android.saturn.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.album.library.utils.BitmapUtils;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.utils.ImageUtils2;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片删除编辑页面
 */
public class DeleteImageActivity extends SaturnActivity {

    private NavigationBarLayout navigationBar;
    private ViewPager viewPager;
    private ArrayList<DraftImageEntity> imageList;
    /**
     * Set once any image is deleted and returned under __list_changed__.
     */
    private boolean changed;

    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_del_image);
        initOther();
    }

    private void initOther() {
        imageList = getIntent().getParcelableArrayListExtra("__image_list__");
        int position = getIntent().getIntExtra("__image_index__", 0);
        // An empty list or a start index outside 0..size-1 ends the page with a toast. The return
        // skips the setup that would index into the list.
        if (CollectionUtils.isEmpty(imageList) || position > imageList.size() - 1 || position < 0) {
            ToastUtils.showToast("查看的图片列表非法");
            finish();
            return;
        }

        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });

        ImageView rightImage = navigationBar.setImage(navigationBar.getRightPanel(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCurrentImage();
                    }
                });
        rightImage.setPadding(0, 0, DensityUtils.dip2px(10), 0);
        rightImage.setBackgroundColor(Color.TRANSPARENT);
        rightImage.setImageResource(R.drawable.saturn__btn_delete);

        adapter = new ImagePagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Titles are 1-based: index 0 of 5 shows "1/5".
        navigationBar.setTitle((position + 1) + "/" + imageList.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                navigationBar.setTitle((position + 1) + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press sets the same result but lets super.onBackPressed do the finishing, so finish
        // is not called from here as well.
        finishWithResult(false);
        super.onBackPressed();
    }

    private void finishWithResult(boolean doFinish) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("__image_list__", imageList);
        intent.putExtra("__list_changed__", changed);
        setResult(RESULT_OK, intent);
        if (doFinish) {
            finish();
        }
    }

    private void deleteCurrentImage() {
        int index = viewPager.getCurrentItem();
        // After notifyDataSetChanged the pager brings its current item back into range. Example:
        // deleting index 2 of 3 leaves current item 1 and the title "2/2".
        imageList.remove(index);
        adapter.notifyDataSetChanged();
        changed = true;
        if (imageList.size() > 0) {
            navigationBar.setTitle((viewPager.getCurrentItem() + 1) + "/" + imageList.size());
        } else {
            // Deleting the only remaining image returns the empty list and closes the page.
            finishWithResult(true);
        }
    }

    @Override
    public String getStatName() {
        return "删除图片界面";
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page after
            // notifyDataSetChanged, so a deleted image's page is not kept at its old slot.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final DraftImageEntity draftImageEntity = imageList.get(position);
            final PhotoView photoView = new PhotoView(DeleteImageActivity.this);
            container.addView(photoView);
            // Decoding runs off the UI thread; the bitmap is scaled to the screen width and then
            // set on the UI thread. An entry with neither a path nor a URL leaves its page blank.
            AppConfig.execute(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isNotEmpty(draftImageEntity.getImagePath())) {
                        final Bitmap bitmap = BitmapUtils.getBitmap(
                                draftImageEntity.getImagePath(), DisplayUtils.getDisplayMetrics().widthPixels);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photoView.setImageBitmap(bitmap);
                            }
                        });
                    } else if (StringUtils.isNotEmpty(draftImageEntity.getImageUrl())) {
                        ImageUtils2.displayImage(photoView, draftImageEntity.getImageUrl());
                    }
                }
            });
            return photoView;
        }
    }
}
