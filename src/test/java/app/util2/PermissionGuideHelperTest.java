/*
 * Calls PermissionGuideHelper.requestPermissionsWithGuide on a CallalinActivity host and inspects
 * the guide dialog (tag "permission_guide"), the system request that follows, and what the
 * listener receives. In the first test only the phone state is granted, so the guide shows rows
 * for what is missing. Its button issues the system request, which the test answers through
 * onRequestPermissionsResult by denying only fine location. In the second test all four
 * permissions are granted, so no guide appears and the listener gets a granted-all result at once.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.xiaomi.android.wz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionsResultListener;

/**
 * The permission guide: it lists the permissions still missing, and its button leads to the
 * system request, whose answer reaches the caller; with all granted, the caller hears so at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PermissionGuideHelperTest {

    /**
     * Supplies getStatName; everything else comes from CallalinActivity.
     */
    public static class Host extends CallalinActivity {
        @Override
        public String getStatName() {
            return "host";
        }
    }

    /**
     * JUnit builds a new test instance per test, so this list starts empty in each.
     */
    private final List<PermissionsResult> results = new ArrayList<>();
    private final PermissionsResultListener listener = new PermissionsResultListener() {
        @Override
        public void permissionsResult(PermissionsResult permissionResult) {
            results.add(permissionResult);
        }
    };

    @Test
    public void theGuideListsWhatIsMissingAndItsButtonAsksTheSystem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PermissionGuideHelper.requestPermissionsWithGuide(host, listener, false);
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment guide = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("permission_guide");
        View view = guide.getView();
        // location and storage are missing; the phone state is granted and has no row
        assertEquals(2, ((LinearLayout) view.findViewById(R.id.permission_guide_items)).getChildCount());
        view.findViewById(R.id.permission_guide_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button alone delivers no result; the listener waits for the system's answer.
        assertTrue(results.isEmpty());

        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // The request lists all four permissions, including the already granted phone state.
        assertEquals(4, request.requestedPermissions.length);
        int[] grants = new int[request.requestedPermissions.length];
        for (int i = 0; i < grants.length; i++) {
            // Only fine location is denied; every other permission is granted.
            grants[i] = Manifest.permission.ACCESS_FINE_LOCATION.equals(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        assertEquals(1, results.size());
        assertFalse(results.get(0).getGrantedAll());
        // The denied list holds just the one denied permission.
        assertEquals("[" + Manifest.permission.ACCESS_FINE_LOCATION + "]", results.get(0).getDeniedPermissions().toString());
    }

    @Test
    public void withEveryPermissionGrantedNoGuideShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PermissionGuideHelper.requestPermissionsWithGuide(host, listener, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The guide never shows, and after one idle the listener already has its single result.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("permission_guide"));
        assertEquals(1, results.size());
        assertTrue(results.get(0).getGrantedAll());
    }
}
