/*
 * Lets a user save or share one remote image. openShareDialog shows a panel whose save and share
 * buttons carry the image URL as their view tag. A click, or a direct saveImage or shareImage
 * call, downloads the file through ImageLoader with a SaveImageLoadListener or a
 * ShareImageLoadListener. Those listeners call back through the static accessors to drive the
 * progress dialog and to send the file. The share listener reads shareType when the download
 * completes, choosing an explicit target component or a system chooser. The progress and panel
 * dialogs are created once and reused on later calls.
 */
package app.news.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import helper.MediaStoreHelper;
import loader.ImageLoader;
import cn.callalin.android.core.utils.AppUtils;
import app.util.StreamUtils;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import java.io.File;

public class ShareHelper implements View.OnClickListener {
    public static final String SHARE_TYPE_MOMENTS = "moments";
    public static final String SHARE_TYPE_QQ = "qq";
    public static final String SHARE_TYPE_SAVE = "save";
    public static final String SHARE_TYPE_SHARE = "share";
    public static final String SHARE_TYPE_WEIXIN = "weixin";
    public static final String TYPE_ALL = "all";
    /**
     * Progress dialog, created on the first showProgress call that has a live activity and reused
     * afterwards with a new message.
     */
    public ProgressDialog dialog;
    public final String imageUrl;
    /**
     * Panel dialog, built on the first successful openShareDialog and shown again on later calls.
     */
    public Dialog shareDialog;
    /**
     * Null, or any value other than the qq, weixin and moments constants, makes the share listener
     * fall back to the chooser.
     */
    public String shareType;
    /**
     * Explicit share targets; ShareImageLoadListener uses one only when shareType matches its
     * constant.
     */
    public final ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    public final ComponentName weixinComponent = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    public final ComponentName momentsComponent = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");

    public ShareHelper(String imageUrl) {
        this(imageUrl, null);
    }

    public ShareHelper(String imageUrl, String shareType) {
        this.imageUrl = imageUrl;
        this.shareType = shareType;
    }

    /**
     * Static accessors let the listener classes reach this helper's private methods and fields;
     * each needs a non-null helper.
     */
    public static Dialog getShareDialogOf(ShareHelper shareHelper) {
        return shareHelper.shareDialog;
    }

    public static void dismissProgressOf(ShareHelper shareHelper) {
        shareHelper.dismissProgress();
    }

    public static String getShareTypeOf(ShareHelper shareHelper) {
        return shareHelper.shareType;
    }

    public static void showProgressFor(ShareHelper shareHelper, String content) {
        shareHelper.showProgress(content);
    }

    public static void shareImageTo(ShareHelper shareHelper, boolean isGif, File file, ComponentName componentName) {
        shareHelper.shareImageIntent(isGif, file, componentName);
    }

    public static void shareImageChooser(ShareHelper shareHelper, boolean isGif, File file) {
        shareHelper.shareImageViaChooser(isGif, file);
    }

    /**
     * Needs a current activity that is not finishing; without one, no dialog appears and the
     * caller carries on. The dialog is created indeterminate and cancelable, and the string
     * concatenation turns a null message into the text "null".
     */
    private void showProgress(String content) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (this.dialog == null) {
            this.dialog = ProgressDialog.show(activity, "", content + "", true, true);
        }
        this.dialog.setMessage(content + "");
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    private void dismissProgress() {
        if (this.dialog != null && this.dialog.isShowing()) {
            // Any error from dismiss is swallowed, so a failing dismiss cannot break the load
            // callback that called it.
            try {
                this.dialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    private void showImageShareDialog(String url) {
        Activity activity = CallalinConfig.getCurrentActivity();
        // Requires a non-empty http or https URL and a current activity that is not finishing;
        // otherwise nothing is shown.
        if (StringUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url) || activity == null || activity.isFinishing()) {
            return;
        }
        ShareDialogListener shareDialogListener = new ShareDialogListener(this);
        // The dialog and the panel's click listener are set up once. Later calls only re-show the
        // dialog and refresh the button tags and listeners below.
        if (this.shareDialog == null) {
            this.shareDialog = new Dialog(activity, R.style.core__dialog);
            // Example: on a display 1920 pixels tall with a 72-pixel status bar, the panel height
            // is 1848.
            int statusBarHeight = AppUtils.getStatusBarHeight();
            View panelView = LayoutInflater.from(activity).inflate(R.layout.toutiao__h5_setting_panel, (ViewGroup) null);
            this.shareDialog.setCancelable(true);
            this.shareDialog.getWindow().setWindowAnimations(R.style.toutiao__detail_dialog_style);
            this.shareDialog.setCanceledOnTouchOutside(true);
            // Panel fills the screen below the status bar
            this.shareDialog.setContentView(panelView, new ViewGroup.LayoutParams(StreamUtils.getDisplayMetrics().widthPixels, StreamUtils.getDisplayMetrics().heightPixels - statusBarHeight));
            panelView.setOnClickListener(shareDialogListener);
        }
        // The buttons are re-tagged on every call, so a reused panel always acts on the URL passed
        // in this time.
        this.shareDialog.show();
        View saveView = this.shareDialog.findViewById(R.id.toutiao__h5_save);
        View shareView = this.shareDialog.findViewById(R.id.toutiao__h5_share);
        // The cancel button gets this call's ShareDialogListener, while the panel keeps the one
        // from the first build.
        this.shareDialog.findViewById(R.id.toutiao__h5_cancel).setOnClickListener(shareDialogListener);
        saveView.setTag(url);
        shareView.setTag(url);
        saveView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    private ImageLoader.ImageLoadListener<File> createSaveListener() {
        return new SaveImageLoadListener(this);
    }

    private ImageLoader.ImageLoadListener<File> createShareListener() {
        return new ShareImageLoadListener(this);
    }

    /**
     * shareType is read only when a share download completes, so it must be set before then to
     * take effect.
     */
    public ShareHelper setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public void openShareDialog() {
        showImageShareDialog(this.imageUrl);
    }

    public void saveImage() {
        downloadImage(this.imageUrl, createSaveListener());
    }

    public void shareImage() {
        downloadImage(this.imageUrl, createShareListener());
    }

    public ShareHelper setShareToMoments() {
        this.shareType = SHARE_TYPE_MOMENTS;
        return this;
    }

    public ShareHelper setShareToQq() {
        this.shareType = SHARE_TYPE_QQ;
        return this;
    }

    public ShareHelper setShareToWeixin() {
        this.shareType = SHARE_TYPE_WEIXIN;
        return this;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // The URL comes from the tag set in showImageShareDialog; an empty tag stops the click
        // here.
        String url = (String) view.getTag();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The panel is closed first, then the image is fetched with the listener matching the
        // button. Other view ids do nothing.
        if (id == R.id.toutiao__h5_share) {
            if (this.shareDialog != null) {
                this.shareDialog.dismiss();
            }
            downloadImage(url, createShareListener());
        } else if (id == R.id.toutiao__h5_save) {
            if (this.shareDialog != null) {
                this.shareDialog.dismiss();
            }
            downloadImage(url, createSaveListener());
        }
    }

    private void shareImageIntent(boolean isGif, File file, ComponentName componentName) {
        try {
            // MediaStoreHelper registers the file with the media store first; if it yields an
            // empty string, the platform insertImage is tried with the file path. If that also
            // yields null, Uri.parse throws and the catch shows the failure toast.
            String contentUri = MediaStoreHelper.insertImage(CallalinConfig.getContext().getContentResolver(), file, null, null);
            Uri uri = Uri.parse(StringUtils.isEmpty(contentUri) ? MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(), file.getAbsolutePath(), null, null) : contentUri);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType(isGif ? "image/gif" : "image/*");
            // An explicit component sends straight to one app. If that app is absent,
            // startActivity throws ActivityNotFoundException and the catch shows the failure
            // toast.
            intent.setComponent(componentName);
            intent.putExtra("android.intent.extra.SUBJECT", "图片分享");
            intent.putExtra("android.intent.extra.TEXT", "这是一张由车友头条给您推送的图片，查看更多图片和关于汽车内容，请下载应用\"车友头条\":http://a.app.qq.com/o/simple.jsp?pkgname=cn.callalin.android.qichetoutiao");
            intent.putExtra("android.intent.extra.TITLE", "车友头条--让你更懂车");
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from an
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CallalinConfig.getContext().startActivity(intent);
        } catch (Exception e) {
            ThreadUtils.toast("分享失败");
        }
    }

    /**
     * Same media-store insertion as shareImageIntent, but the SEND intent goes through a system
     * chooser instead of a fixed component.
     */
    private void shareImageViaChooser(boolean isGif, File file) {
        try {
            String contentUri = MediaStoreHelper.insertImage(CallalinConfig.getContext().getContentResolver(), file, null, null);
            Uri uri = Uri.parse(StringUtils.isEmpty(contentUri) ? MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(), file.getAbsolutePath(), null, null) : contentUri);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(isGif ? "image/gif" : "image/*");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.SUBJECT", "图片分享");
            intent.putExtra("android.intent.extra.TEXT", "这是一张由车友头条给您推送的图片，查看更多图片和关于汽车内容，请下载应用\"车友头条\":http://a.app.qq.com/o/simple.jsp?pkgname=cn.callalin.android.qichetoutiao");
            intent.putExtra("android.intent.extra.TITLE", "车友头条--让你更懂车");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent createChooser = Intent.createChooser(intent, "分享图片");
            if (createChooser != null) {
                // The chooser is itself started from the application context, so it needs its own
                // new-task flag besides the one on the wrapped intent.
                createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CallalinConfig.getContext().startActivity(createChooser);
            }
        } catch (Exception e) {
            ThreadUtils.toast("分享失败");
        }
    }

    /**
     * Hands the URL and listener to ImageLoader, which then calls the listener's started, complete
     * or failed methods.
     */
    private void downloadImage(String url, ImageLoader.ImageLoadListener<File> listener) {
        ImageLoader.loadImage(url, true, listener, null);
    }
}
