/*
 * Drives the report's picture list. The add button opens the picker for as many pictures as are
 * still allowed, and each picked path becomes a new row model whose upload starts at once. After
 * each change, show rebuilds every row from the model's list. Uploads run in the background and
 * come back to the UI thread, where they clear the row's uploading mark, tell the listener and
 * redraw. The model must be bound before the add button or the picker is used, since both read it.
 */
package cn.callalin.android.saturn.topic.report.presenter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.PublishApi;
import cn.callalin.android.saturn.topic.report.ReportImageInfo;
import cn.callalin.android.saturn.topic.report.UploadCallbacks;
import cn.callalin.android.saturn.topic.report.model.ReportImageModel;
import cn.callalin.android.saturn.topic.report.model.ReportImagesFormModel;
import cn.callalin.android.saturn.topic.report.view.ReportImagesFormView;
import cn.callalin.android.saturn.ui.ImageAttachmentView;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the report's pictures with their captions. A picture is uploaded as soon as it is picked
 * (or, kept in a draft without its url, when the form shows it again); the upload listener is told
 * of each upload on the UI thread, also after the page has closed.
 */
public class ImagesFormPresenter extends BasePresenter<ReportImagesFormView, ReportImagesFormModel> {

    private ReportImagesFormModel model;
    /**
     * Read both when an upload starts and when it ends, so a listener set later still hears the
     * end of uploads already running.
     */
    private UploadCallbacks.Listener uploadListener;
    /**
     * Once true, show no longer touches the views; uploads still finish and still update the row
     * models.
     */
    private boolean released;

    public ImagesFormPresenter(final ReportImagesFormView view) {
        super(view);
        view.getAddView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with two rows fewer than the maximum, the picker opens for 2 pictures.
                // At the maximum nothing opens, and show has already hidden the button by then.
                int left = ImageAttachmentView.MAX_IMAGE_COUNT - model.getImageModelList().size();
                if (left > 0) {
                    view.showSelectPhoto(left);
                }
            }
        });
        view.setOnPickListener(new ReportImagesFormView.OnPickListener() {
            @Override
            public void onPicked(List<String> paths) {
                // Each path gets its own info and row model, which is appended and starts
                // uploading right away; the list is redrawn once after the loop.
                for (String path : paths) {
                    ReportImageInfo info = new ReportImageInfo();
                    info.setFilePath(path);
                    ReportImageModel image = new ReportImageModel(info);
                    model.getImageModelList().add(image);
                    upload(image);
                }
                show();
            }
        });
    }

    @Override
    public void bind(ReportImagesFormModel model) {
        this.model = model;
        // A model without a list gets an empty one, so later code can add to it and loop over it
        // without a null check.
        if (model.getImageModelList() == null) {
            model.setImageModelList(new ArrayList<ReportImageModel>());
        }
        for (ReportImageModel image : model.getImageModelList()) {
            // Only rows that have info, a local path and no url are sent. Rows that already have a
            // url, or have nothing to upload, are left as they are.
            if (image.getImageInfo() != null && image.getImageInfo().getUrl() == null && image.getPath() != null) {
                upload(image);
            }
        }
        show();
    }

    /** A report needs a picture, and every picture its upload. */
    public static boolean validate(ReportImagesFormModel model) {
        List<ReportImageModel> images = model.getImageModelList();
        if (images == null || images.isEmpty()) {
            ToastUtils.showToast("请至少添加一张图片");
            return false;
        }
        for (ReportImageModel image : images) {
            // A row that is still uploading passes this check, and isUploading reports those rows
            // separately. A row that has finished uploading but has no info or no url fails
            // validation with a toast.
            if (!image.isUploading() && (image.getImageInfo() == null || image.getImageInfo().getUrl() == null)) {
                ToastUtils.showToast("有图片上传失败，请删除后重新添加");
                return false;
            }
        }
        return true;
    }

    /** True while a picture is still on its way up. */
    public boolean isUploading() {
        for (ReportImageModel image : model.getImageModelList()) {
            if (image.isUploading()) {
                return true;
            }
        }
        return false;
    }

    public void setUploadListener(UploadCallbacks.Listener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /** The form is gone: uploads go on and are still told, the rows are no longer drawn. */
    public void release() {
        released = true;
        // With the pick listener cleared, the picker fragment keeps any later result pending
        // instead of adding rows to this form.
        view.setOnPickListener(null);
    }

    private void upload(final ReportImageModel image) {
        final ReportImageInfo info = image.getImageInfo();
        // Marked first, so a redraw during the upload shows the uploading mark and validate does
        // not count the row as failed.
        image.setUploading(true);
        if (uploadListener != null) {
            uploadListener.onStart(info);
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    File file = new File(image.getPath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Only the bounds are decoded, so the picture's size is read without loading
                    // its pixels. The size is stored even when the upload then fails.
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    info.setWidth(options.outWidth);
                    info.setHeight(options.outHeight);
                    // Any exception from reading or uploading is kept rather than thrown, so the
                    // UI step below always runs and the row never stays marked as uploading.
                    info.setUrl(new PublishApi().uploadImage(file));
                } catch (Exception e) {
                    error = e;
                }
                final Throwable failure = error;
                // The info was filled in on the worker thread. The listener and the views are
                // touched only after posting back to the UI thread.
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        image.setUploading(false);
                        if (uploadListener != null) {
                            if (failure == null) {
                                uploadListener.onSuccess(info);
                            } else {
                                uploadListener.onError(info, failure);
                            }
                        }
                        show();
                    }
                });
            }
        });
    }

    private void show() {
        if (released) {
            return;
        }
        // All rows are dropped and inflated again from the model on every call, so no row's view
        // outlives a single redraw.
        view.getImageListView().removeAllViews();
        for (final ReportImageModel image : model.getImageModelList()) {
            View row = LayoutInflater.from(view.getContext()).inflate(R.layout.saturn__item_report_image, view.getImageListView(), false);
            // A row's local file is preferred and shown through a file url; rows with no path fall
            // back to the uploaded url.
            ImageUtils2.displayImage((ImageView) row.findViewById(R.id.report_image), image.getPath() != null
                    ? "file://" + image.getPath() : image.getImageInfo() == null ? null : image.getImageInfo().getUrl());
            row.findViewById(R.id.report_image_uploading).setVisibility(image.isUploading() ? View.VISIBLE : View.GONE);
            // Each freshly inflated caption field starts from the row model's text and writes
            // every edit back into that model.
            TitleContentFormPresenter.bindText((EditText) row.findViewById(R.id.report_image_content), image.getContent(),
                    new TitleContentFormPresenter.TextChange() {
                        @Override
                        public void onChanged(String text) {
                            image.setContent(text);
                        }
                    });
            // The delete listener is stored on the row model and then set on the row's delete
            // button. Deleting removes the model and redraws the list.
            image.setOnClickDelete(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.getImageModelList().remove(image);
                    show();
                }
            });
            row.findViewById(R.id.report_image_delete).setOnClickListener(image.getOnClickDelete());
            view.getImageListView().addView(row);
        }
        // The add button shows only while there are fewer rows than the maximum.
        view.getAddView().setVisibility(model.getImageModelList().size() < ImageAttachmentView.MAX_IMAGE_COUNT ? View.VISIBLE : View.GONE);
    }
}
