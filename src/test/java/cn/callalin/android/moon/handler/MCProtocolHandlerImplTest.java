/*
 * Calls MCProtocolHandlerImpl directly with an application context. resolveOpenState is checked
 * across invalid params, a package with no launcher activity, and one whose launcher the package
 * manager shadow is taught to resolve. dispatchProtocol is checked with and without a link.
 * Started activities are read back from the application shadow.
 */
package cn.callalin.android.moon.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.support.mcprotocol.McProtocolParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app-opening protocol: bad params are refused, an installed app is started, else its web page
 * opens; a link without an app opens the page at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MCProtocolHandlerImplTest {
    /**
     * Package name the params carry; no launcher activity resolves for it until one is added
     * below.
     */
    private static final String PACKAGE = "com.solvino.qichebaojia";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The handler is built on the MoonManager singleton.
     */
    private final MCProtocolHandlerImpl handler = new MCProtocolHandlerImpl(MoonManager.getInstance());

    /**
     * Only appId and packageName vary between cases; the version is fixed.
     */
    private static McProtocolParams params(long appId, String packageName) {
        McProtocolParams params = new McProtocolParams();
        params.appId = appId;
        params.packageName = packageName;
        params.appVersion = "2.4.5";
        return params;
    }

    @Test
    public void anInstalledAppOpensElseItsPage() {
        // -1 marks params that cannot be used: null, an appId of 0, or an empty package name.
        assertEquals(-1, handler.resolveOpenState(app, null));
        assertEquals(-1, handler.resolveOpenState(app, params(0, PACKAGE)));
        assertEquals(-1, handler.resolveOpenState(app, params(7, "")));
        // Valid params whose package has no resolvable launcher give 1, and nothing is started.
        assertEquals(1, handler.resolveOpenState(app, params(7, PACKAGE)));

        // Teaches the package manager shadow a MAIN/LAUNCHER activity for the package, so the app
        // now counts as installed.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = PACKAGE;
        info.activityInfo.name = PACKAGE + ".MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        // Now the result is 0, and an activity in that package has been started.
        assertEquals(0, handler.resolveOpenState(app, params(7, PACKAGE)));
        assertEquals(PACKAGE, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aLinkWithoutAnAppOpensItsPage() {
        // With an empty link nothing is started.
        handler.dispatchProtocol(app, 0, 0, "", "", null, "");
        assertNull(shadowOf(app).getNextStartedActivity());

        // With a link, an HTML5WebView is started and the link is passed as its "baseURL" extra.
        handler.dispatchProtocol(app, 0, 0, "", "", null, "http://m.example/car");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.example/car", page.getStringExtra("baseURL"));
    }
}
