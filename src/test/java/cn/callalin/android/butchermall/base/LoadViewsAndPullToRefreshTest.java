/*
 * Two view-level tests that need no activity. A SimpleLoadView inflated from the list-fragment
 * layout shows one of content, error and no-data views per status. Its listener hears a status
 * once even when it is set twice, and the error view's refresh button calls the reload listener. A
 * PtrFrameLayout2 given a headerClassName attribute creates that header as its first child and UI
 * handler. autoRefresh and refreshComplete then drive both the handler and the header's progress
 * view.
 */
package cn.callalin.android.butchermall.base;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.callalin.android.butchermall.base.ptr.PtrFrameLayout2;
import cn.callalin.android.butchermall.base.ptr.PtrRandomSloganHeader;
import cn.callalin.android.butchermall.base.view.loadview.LoadView;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.base.view.loadview.ReloadableView;
import cn.callalin.android.butchermall.base.view.loadview.impl.SimpleLoadErrorView;
import cn.callalin.android.butchermall.base.view.loadview.impl.SimpleLoadView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class LoadViewsAndPullToRefreshTest {

    @Test
    public void aLoadViewShowsOneStateAtATimeAndRetriesFromTheErrorView() {
        // The layout's root must be a SimpleLoadView for this cast.
        SimpleLoadView loadView = (SimpleLoadView) LayoutInflater.from(CallalinConfig.getContext())
                .inflate(R.layout.tufu__list_fragment, null);
        View content = loadView.findViewById(R.id.list);
        View errorView = null;
        // The error view is found by type among direct children; if there is none, errorView stays
        // null and the later checks throw.
        for (int i = 0; i < loadView.getChildCount(); i++) {
            if (loadView.getChildAt(i) instanceof SimpleLoadErrorView) {
                errorView = loadView.getChildAt(i);
            }
        }
        final List<Object> calls = new ArrayList<>();
        loadView.setLoadViewStatusChangedListener(new LoadView.OnLoadViewStatusChangedListener() {
            @Override
            public void onLoadViewStatusChanged(LoadViewStatus status) {
                calls.add(status);
            }
        });
        loadView.setOnReloadListener(new ReloadableView.OnReloadListener() {
            @Override
            public void onReload() {
                calls.add("reload");
            }
        });

        loadView.setLoadViewStatus(LoadViewStatus.ERROR);
        // Setting ERROR again is not reported a second time: the expected calls hold ERROR only
        // once.
        loadView.setLoadViewStatus(LoadViewStatus.ERROR);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        // Hidden states are INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, loadView.getLoadNoDataView().getVisibility());
        assertEquals(View.INVISIBLE, content.getVisibility());
        // The refresh button's click reaches the reload listener, recorded between the two
        // statuses.
        errorView.findViewById(R.id.refresh).performClick();

        loadView.setLoadViewStatus(LoadViewStatus.HAS_DATA);
        assertEquals(View.INVISIBLE, errorView.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(Arrays.<Object>asList(LoadViewStatus.ERROR, "reload", LoadViewStatus.HAS_DATA), calls);
    }

    @Test
    public void theHeaderNamedInTheLayoutFollowsTheRefresh() {
        // headerClassName names the header class, and the frame builds a header of that class
        // itself.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.headerClassName, PtrRandomSloganHeader.class.getName())
                .build();
        PtrFrameLayout2 frame = new PtrFrameLayout2(CallalinConfig.getContext(), attrs);
        // The added TextView serves as the content, while the header sits at index 0.
        frame.addView(new TextView(CallalinConfig.getContext()));
        PtrRandomSloganHeader header = (PtrRandomSloganHeader) frame.getPtrUIHandler();
        assertTrue(frame.getChildAt(0) == header);
        // With one slogan in the list, the header's text can only be that one.
        header.setSloganStrList(Arrays.asList("好车不贵"));
        final List<String> refreshed = new ArrayList<>();
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View h) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshed.add("begin");
            }
        });

        View progress = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
        // autoRefresh calls onRefreshBegin synchronously, with no looper idle, and the header
        // shows the slogan and its progress view.
        frame.autoRefresh();
        assertEquals(Arrays.asList("begin"), refreshed);
        assertEquals("好车不贵", ((TextView) header.findViewById(R.id.sloganTv)).getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // refreshComplete hides the progress view (INVISIBLE) and ends the refreshing state.
        frame.refreshComplete();
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(false, frame.isRefreshing());
    }
}
