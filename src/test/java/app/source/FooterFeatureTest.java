/*
 * Ties FooterFeature to a DataSourceController that uses the PagedProvider and ShownList from
 * DataSourceControllerTest. The FooterSetter captures the footer view and its status each time the
 * feature sets them. The feature is built before setup, so it is attached when the first, failing
 * load runs.
 */
package app.source;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.tabs.FooterFeature;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicFooterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The tabs' footer: a failed page shows the error, a tap on it loads the page again, and the end
 * of the source shows "no more".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FooterFeatureTest {

    /**
     * These hold the latest footer and status the feature passed to the setter, and waitUntil
     * polls status.
     */
    private View footer;
    private TopicFooterViewModel.Status status;

    @Test
    public void showsTheErrorRetriesOnATapAndEndsWithNoMore() throws Exception {
        DataSourceControllerTest.PagedProvider provider = new DataSourceControllerTest.PagedProvider();
        // The first fetch fails, so the footer's first state is ERROR.
        provider.failNext = true;
        DataSourceControllerTest.ShownList list = new DataSourceControllerTest.ShownList();
        final DataSourceController<String> controller = new DataSourceController<>();
        new FooterFeature<>(RuntimeEnvironment.getApplication(), controller, new FooterSetter() {
            @Override
            public void setFooterView(View footerView, TopicFooterViewModel footerViewModel) {
                footer = footerView;
                status = footerViewModel.getStatus();
            }
        });
        controller.setup(Arrays.asList(new SourceConfig<>("hot", provider, list)), list);
        controller.selectDefault();
        waitUntil(() -> status == TopicFooterViewModel.Status.ERROR);
        // The error footer shows 网络异常，点击重试.
        assertEquals("网络异常，点击重试", ((TextView) footer.findViewById(R.id.text)).getText().toString());

        // The tap on the footer starts a new load, which now succeeds and shows two items.
        footer.performClick();
        waitUntil(() -> list.shown.size() == 2);
        controller.getLoader().loadNext();
        // The second page comes back with hasMore false, so the footer moves to NO_MORE with the
        // text 没有更多了.
        waitUntil(() -> status == TopicFooterViewModel.Status.NO_MORE);
        assertEquals("没有更多了", ((TextView) footer.findViewById(R.id.text)).getText().toString());
    }
}
