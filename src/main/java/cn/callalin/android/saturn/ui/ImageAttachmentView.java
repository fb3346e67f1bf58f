/*
 * Keeps the images attached to a reply and draws them as a scrolling row of 64dp thumbnails, with
 * an add tile while fewer than nine are attached. The picker and the delete page are started from
 * the hosting Activity, so that Activity's onActivityResult has to pass their results to
 * parseImageResult. Each change made there rebuilds the row and broadcasts ACTION_IMAGE_CHANGE,
 * while updatePhotos rebuilds without broadcasting.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.saturn.activity.DeleteImageActivity;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ImageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The images attached to a reply: a row of thumbnails and an add button. Adding opens the image
 * picker, tapping a thumbnail opens the delete page; both answer through
 * {@link #parseImageResult}. Every change of the list is broadcast as ACTION_IMAGE_CHANGE.
 */
public class ImageAttachmentView extends HorizontalScrollView {
    public static final String ACTION_IMAGE_CHANGE = "cn.callalin.android.saturn.ACTION_IMAGE_CHANGE";
    /**
     * Caps the list: the picker is asked for at most the remaining slots, extra picked paths are
     * dropped, and the add tile hides at the cap.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    /**
     * Request codes that parseImageResult matches; it ignores other codes.
     */
    static final int REQUEST_SELECT_IMAGE = 3001;
    static final int REQUEST_DELETE_IMAGE = 3002;

    /**
     * The list the row is drawn from; getImageUploadDataList returns it directly, so changes made
     * through that reference show only after the next rebuild.
     */
    private final ArrayList<DraftImageEntity> imageUploadDataList = new ArrayList<>();
    private LinearLayout imageRow;

    public ImageAttachmentView(Context context) {
        super(context);
        init();
    }

    public ImageAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        imageRow = new LinearLayout(getContext());
        imageRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(imageRow);
        // Draws the empty list, which leaves just the add tile.
        rebuild();
    }

    public List<DraftImageEntity> getImageUploadDataList() {
        return imageUploadDataList;
    }

    /**
     * Shows the images of the draft, in place of the ones shown (clear) or after them, and returns
     * how many there are now.
     */
    public int updatePhotos(DraftData draftData, boolean clear) {
        if (clear) {
            imageUploadDataList.clear();
        }
        // A null draft or a null image list adds nothing, so updatePhotos(null, true) empties the
        // view and returns 0.
        if (draftData != null && draftData.getImageList() != null) {
            imageUploadDataList.addAll(draftData.getImageList());
        }
        rebuild();
        return imageUploadDataList.size();
    }

    /** Opens the image picker for as many images as may still be added. */
    public void showSelectPhoto() {
        // Starting a result activity needs an Activity context; with any other context, or at the
        // cap, nothing opens.
        if (!(getContext() instanceof Activity) || imageUploadDataList.size() >= MAX_IMAGE_COUNT) {
            return;
        }
        Intent intent = new Intent(getContext(), SelectImageActivity.class);
        // For example, three attached images give a select count of 9 - 3 = 6.
        intent.putExtra(SelectImageActivity.EXTRA_SELECT_COUNT, MAX_IMAGE_COUNT - imageUploadDataList.size());
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    /** Takes the answer of the picker or of the delete page; other results are left alone. */
    public void parseImageResult(Intent data, int requestCode, int resultCode) {
        // A cancelled result, or one without data, leaves the list and the row as they were and
        // sends no broadcast.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SELECT_IMAGE) {
            ArrayList<String> paths = data.getStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED);
            if (paths == null) {
                return;
            }
            for (String path : paths) {
                // For example, with seven attached and four picked, the first two are added and
                // the rest are dropped.
                if (imageUploadDataList.size() >= MAX_IMAGE_COUNT) {
                    break;
                }
                DraftImageEntity image = new DraftImageEntity();
                image.setImagePath(path);
                imageUploadDataList.add(image);
            }
        } else if (requestCode == REQUEST_DELETE_IMAGE) {
            // The delete page flags whether it changed anything; without that flag the list stays
            // as it is.
            if (!data.getBooleanExtra("__list_changed__", false)) {
                return;
            }
            // The returned list replaces the whole current list; if none is returned, the list is
            // left empty.
            ArrayList<DraftImageEntity> left = data.getParcelableArrayListExtra("__image_list__");
            imageUploadDataList.clear();
            if (left != null) {
                imageUploadDataList.addAll(left);
            }
        } else {
            return;
        }
        rebuild();
        CoreConfig.getBroadcastManager().sendBroadcast(new Intent(ACTION_IMAGE_CHANGE));
    }

    private void rebuild() {
        imageRow.removeAllViews();
        int size = DisplayUtils.dpToPx(64);
        int margin = DisplayUtils.dpToPx(8);
        for (int i = 0; i < imageUploadDataList.size(); i++) {
            DraftImageEntity image = imageUploadDataList.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#dddddd"));
            ImageUtils2.displayImage(imageView, image.getImagePath() != null
                    ? "file://" + new File(image.getImagePath()).getAbsolutePath() : image.getImageUrl());
            // Each thumbnail keeps its position for the delete page; every change rebuilds the
            // row, so the positions stay in step with the list.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteImage(index);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            imageRow.addView(imageView, params);
        }
        if (imageUploadDataList.size() < MAX_IMAGE_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(28);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#eeeeee"));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectPhoto();
                }
            });
            imageRow.addView(add, new LinearLayout.LayoutParams(size, size));
        }
    }

    private void showDeleteImage(int index) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(getContext(), DeleteImageActivity.class);
        // The delete page receives the whole list and the tapped position, and it answers under
        // REQUEST_DELETE_IMAGE.
        intent.putParcelableArrayListExtra("__image_list__", imageUploadDataList);
        intent.putExtra("__image_index__", index);
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_DELETE_IMAGE);
    }
}
