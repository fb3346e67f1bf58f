/*
 * Helpers for the profile screens: building alert and sized dialogs, checking whether a shown
 * profile is the signed-in user's, creating container views with generated ids for fragment
 * replacement, and copying bean properties by reflection. copyProperties pairs each public setter
 * on the destination with a getter on the source. toGetterName derives the getter name, and
 * isUnsafeModifier filters out static, abstract, final and non-public methods on both sides.
 */
package app.profile;

import cn.callalin.android.core.utils.StringUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.user.config.ShowUserProfileConfig;

import app.util.Logger2;
import cn.callalin.android.core.utils.DensityUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicInteger;

public class ProfileUtils {
    /**
     * The counter is shared by all calls and incremented before use, so the first generated id is
     * 2.
     */
    public static final AtomicInteger viewIdGenerator = new AtomicInteger(1);

    public static AlertDialog.Builder createAlertDialogBuilder(Activity activity) {
        // On API 11 and later the builder uses the holo light theme; older versions get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            return new AlertDialog.Builder(activity);
        }
    }

    public static boolean isCurrentUserProfile(ShowUserProfileConfig config) {
        String callalinId = config.getUserInfo().getCallalinId();
        boolean hostMode = config.isHostMode();

        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // When a user is signed in and the profile has an id, the ids are compared ignoring case;
        // otherwise the config's hostMode flag decides.
        if (user != null && !StringUtils.isEmpty(callalinId)) {
            return user.getCallalinId().equalsIgnoreCase(callalinId);
        } else {
            return hostMode;
        }
    }

    public static void copyProperties(Object src, Object dest) {
        if (src == null || dest == null) {
            return;
        }

        // getMethods returns public methods, inherited ones included; for example,
        // setTitle(String) on dest is matched with getTitle() on src.
        Method[] methods = dest.getClass().getMethods();
        if (methods == null) {
            return;
        }

        for (int i = 0; i < methods.length; i++) {
            try {
                Method setterMethod = methods[i];
                String getterName = toGetterName(setterMethod);
                if (getterName == null) {
                    continue;
                }

                // getMethod throws when src has no such getter; the catch below logs it and the
                // loop moves on to the next setter.
                Method getterMethod = src.getClass().getMethod(getterName);
                if (isUnsafeModifier(getterMethod.getModifiers()) || getterMethod.getParameterTypes().length != 0) {
                    continue;
                }

                Class<?> type = getterMethod.getReturnType();
                if (type != null && type != Void.class) {
                    Object val = getterMethod.invoke(src);
                    // Value types are not checked; a mismatch makes invoke throw, which is caught
                    // and logged, so one bad property does not stop the rest.
                    setterMethod.invoke(dest, val);
                }
            } catch (Exception e) {
                Logger2.e(e);
            }
        }
    }

    public static Dialog createDialog(Context context, int resId) {
        // Builds a title-less dialog, centered, with content from resId, with wrap-content height
        // and the screen width minus twice dipToPx(40); if that gives 120 px, a 1080 px screen
        // yields an 840 px wide dialog.
        Dialog dialog = new Dialog(context, R.style.saturn_personal_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resId);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        int padding = DensityUtils.dipToPx(40);
        // Width comes from the system display metrics, not from the given context.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels - 2 * padding;
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    public static View createViewWithId() {
        int id = viewIdGenerator.incrementAndGet();
        // The view is built with the global context from CallalinConfig, not a caller's activity.
        FrameLayout frameLayout = new FrameLayout(CallalinConfig.getContext());
        frameLayout.setId(id);
        return frameLayout;
    }

    /**
     * Returns true for members that are not public, or are static, abstract or final; both setters
     * and getters with such modifiers are skipped.
     */
    public static boolean isUnsafeModifier(int modifier) {
        return !Modifier.isPublic(modifier)
                || Modifier.isStatic(modifier)
                || Modifier.isAbstract(modifier)
                || Modifier.isFinal(modifier);
    }

    public static View replaceWithNewView(Fragment fragment, FragmentTransaction ft) {
        View view = createViewWithId();
        // A fragment that already has a nonzero id keeps it as the container id; otherwise the
        // generated id is used.
        if (fragment.getId() != 0) {
            view.setId(fragment.getId());
        }
        // The returned view must be in the layout before the transaction runs, since replace looks
        // up a container with this id.
        ft.replace(view.getId(), fragment);
        return view;
    }

    public static String toGetterName(Method setterMethod) {
        if (isUnsafeModifier(setterMethod.getModifiers())) {
            return null;
        }

        String setterName = setterMethod.getName();
        // Names such as setName map to getName, and setEnabled(boolean) or setEnabled(Boolean)
        // maps to isEnabled; a bare "set" and any method with other than one parameter are
        // rejected.
        if (!setterName.startsWith("set") || setterName.equals("set")) {
            return null;
        }

        Class<?>[] parameterTypes = setterMethod.getParameterTypes();
        if (parameterTypes.length != 1) {
            return null;
        }

        if (parameterTypes[0] == boolean.class || parameterTypes[0] == Boolean.class) {
            return "is" + setterName.substring(3);
        } else {
            return "get" + setterName.substring(3);
        }
    }

}
