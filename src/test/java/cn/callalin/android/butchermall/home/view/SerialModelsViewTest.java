package cn.callalin.android.butchermall.home.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SerialModelsViewTest {

    /** A list made in code or from a layout keeps the theme's list style (its vertical scroll bar). */
    @Test
    public void theShortConstructorsKeepTheListStyle() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new SerialModelsView(context).isVerticalScrollBarEnabled());
        assertTrue(new SerialModelsView(context, null).isVerticalScrollBarEnabled());
    }
}
