/*
 * Hosts an image viewer fragment. The static start overloads pack the image list, initial
 * position, comment data, menu flag, fragment class and fullscreen flag into Intent extras keyed
 * by Params. onCreate reads those extras back, builds the fragment with PhotoFragment.create and
 * puts it into an empty container layout. initWindow must run before super.onCreate, because
 * window features have to be requested before any content is set. finish is overridden so that
 * when this screen is the last activity left in its task, the app's launch intent is started
 * again.
 */
package cn.callalin.android.photo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.libui.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends CallalinActivity {

    private PhotoFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature throws if content already exists, so this runs before
        // super.onCreate and setContentView.
        initWindow();
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The list may be null: the comment-only start overload passes no images.
        ArrayList<ImageEntity> urls = extras.getParcelableArrayList(Params.params_urls);
        // Defaults apply when a key is absent: position 0, comment id and comment number -1, and
        // menu hidden.
        int initPos = extras.getInt(Params.params_init_post, 0);
        long commentId = extras.getLong(Params.params_comment_id, -1L);
        int commnetNumber = extras.getInt(Params.params_comment_number, -1);
        boolean isShowMenu = extras.getBoolean(Params.params_is_show_menu, false);
        @SuppressWarnings("unchecked")
        Class<? extends PhotoFragment> fragmentClass = (Class<? extends PhotoFragment>) extras.getSerializable(Params.params_fragment);
        // With no fragment class there is nothing to show, so the user sees a toast and the screen
        // closes before any layout is set.
        if (fragmentClass == null) {
            ToastUtils.showToast(getApplication(), "fragment传入错误");
            finish();
            return;
        }
        try {
            // create works by reflection, so both reflective exceptions are caught below and
            // handled the same way, with a log entry, a toast and finish.
            fragment = PhotoFragment.create(fragmentClass, urls, initPos, commentId, commnetNumber, isShowMenu);
            setContentView(R.layout.libui__activity_empty_to_add_fragment);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.libui__blank_content_to_add_fragment, fragment)
                    .commit();
            // The status bar colour is applied only after the content and fragment are in place,
            // on the success path.
            setStatusBarColor(getResources().getColor(R.color.libui__activity_statusbar_bg));
        } catch (IllegalAccessException e) {
            LogUtils.d("默认替换", e);
            ToastUtils.showToast(getApplication(), "fragment传入错误");
            finish();
        } catch (InstantiationException e) {
            LogUtils.d("默认替换", e);
            ToastUtils.showToast(getApplication(), "fragment传入错误");
            finish();
        }
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Defaults to fullscreen when the extra is absent, but every start overload writes it, and
        // the shorter overloads pass false.
        boolean fullScreen = getIntent().getBooleanExtra(PhotoActivity.Params.params_is_fullscreen, true);
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @param context               上下文
     * @param isShowMenu            是否显示菜单
     * @param initPos               初始化显示内容在集合中的位置
     * @param commentId             评论id
     * @param commentCategoryIdStr  评论类型id
     * @param imageList             初始数据集合
     * @param isFullScreen          是否全屏显示
     * @param fragmentClass         内容展示fragment
     */
    public static void start(Context context, boolean isShowMenu,
                             int initPos, long commentId,
                             String commentCategoryIdStr,
                             int commentNumber,
                             ArrayList<ImageEntity> imageList,
                             boolean isFullScreen,
                             Class fragmentClass) {
        if (context != null) {
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putParcelableArrayListExtra(Params.params_urls, imageList);
            intent.putExtra(Params.params_init_post, initPos);
            intent.putExtra(Params.params_comment_id, commentId);
            intent.putExtra(Params.params_comment_number, commentNumber);
            intent.putExtra(Params.params_is_show_menu, isShowMenu);
            intent.putExtra(Params.params_fragment, fragmentClass);
            intent.putExtra(Params.params_is_fullscreen, isFullScreen);
            intent.putExtra(Params.params_category_id_s, commentCategoryIdStr);
            // NEW_TASK allows start to be called from a non-Activity context, such as the
            // Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the menu, sends no category string, stays out of fullscreen and uses the base
     * PhotoFragment class.
     */
    public static void start(Context context,
                             int initPos, long commentId,
                             int commentNumber,
                             ArrayList<ImageEntity> imageList) {
        start(context, true, initPos, commentId, null, commentNumber, imageList, false, PhotoFragment.class);
    }

    public static void start(Context context, int initPos, ArrayList<ImageEntity> imageList) {
        // A comment id and comment number of -1 mean no comment, which matches the defaults
        // onCreate reads.
        start(context, initPos, -1, -1, imageList);
    }

    public static void start(Context context, long commentId,
                             int commentNumber,
                             String commentIdStr,
                             Class fragmentClass) {
        // This overload sends no image list and starts at position 0, so the supplied fragment
        // class has to provide the content itself.
        start(context, true, 0, commentId, commentIdStr, commentNumber, null, false, fragmentClass);
    }

    @Override
    public String getStatName() {
        return "图片查看";
    }

    /**
     * Intent 参数键
     */
    public static class Params {

        public static final String params_urls = "__urls";

        public static final String params_init_post = "__init_pos";

        public static final String params_comment_id = "__comment_id";

        public static final String params_comment_number = "__comment_number";

        public static final String params_is_show_menu = "__is_show_menu";

        public static final String params_fragment = "__fragment_class_name";

        public static final String params_is_fullscreen = "__is_fullscreen";

        public static final String params_category_id_s = "__category_id_string";

    }

    @Override
    public void finish() {
        // restartApp runs before super.finish, while this activity is still counted in its task.
        restartApp(getApplication());
        super.finish();
    }

    /**
     * 如果现在是最后一个activity, 重新启动APP
     */
    private static void restartApp(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo info = runningTaskInfoList.get(0);
            LogUtils.i("info", "number : " + info.numActivities + " , topActivity: " + info.topActivity.toString()
                    + " , baseActivity : " + info.baseActivity.toString());
            if (info.numActivities <= 1
                    && (info.topActivity.getPackageName().equals(context.getPackageName())
                    || info.baseActivity.getPackageName().equals(context.getPackageName()))) {
                boolean isNoCrash = true;
                // From Lollipop on, one more check applies. The activity that AppConfig records as
                // current must be the same class as the task's top activity, otherwise no relaunch
                // happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && context.getPackageName().equals(info.topActivity.getPackageName())) {
                    // 当前activity 与栈顶activity 不一致时, 不进行启动
                    Activity activity = AppConfig.getCurrentActivity();
                    if (activity == null
                            || !(activity.getComponentName().getClassName().equals(info.topActivity.getClassName()))
                            || !(context.getPackageName().equals(info.topActivity.getPackageName()))) {
                        isNoCrash = false;
                    }
                }
                if (isNoCrash) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    if (AppConfig.isDebug()) {
                        ToastUtils.toast("重启APP");
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }
}
