/*
 * Hosts QuotationFragment with its header turned on and waits until the brand list, tags, car
 * count, hot brands and entrances have all loaded, since each arrives on its own. Clicking the
 * tags and a hot brand must start their pages; the scene tag's intent is then used to build
 * SceneDetailActivity and wait for its result list. The second test sends PriceRangeChangeEvent
 * through EventUtils to switch the header between a range with hot brands of its own and one with
 * neither brands nor tags.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarResultFragment;
import com.solvino.qichebaojia.lib.app.scene.SceneDetailActivity;
import com.solvino.qichebaojia.lib.app.specialrecommendation.SpecialRecommendActivity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * 车型库 with its header: the brands from the API server stand-in, the built-in entrances and hot
 * brands, the tags and the count of cars; each tag opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class QuotationFragmentTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    private static QuotationFragment withHeader() {
        QuotationFragment fragment = QuotationFragment.newInstance();
        Bundle args = new Bundle();
        args.putBoolean("showHeader", true);
        // Without this argument the header views are absent and the findViewById calls in the
        // tests return null.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * HorizontalElementView holds its cells in row ViewGroups, so the cells are summed over the
     * rows; five hot brands count 5 however they wrap.
     */
    private static int cells(HorizontalElementView<?> view) {
        int count = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) view.getChildAt(i);
            count += row.getChildCount();
        }
        return count;
    }

    @Test
    public void theBrandsAndTheHeaderLoadAndTheTagsOpenTheirPages() throws Exception {
        final QuotationFragment fragment = withHeader();
        final FragmentActivity activity = host(fragment);
        final ListView brands = fragment.getView().findViewById(R.id.lv_brand_list);
        final TextView tagOne = fragment.getView().findViewById(R.id.tv_quotation_header_tag_one);
        final TextView chooseCar = fragment.getView().findViewById(R.id.tv_quotation_header_choose_car);
        final HorizontalElementView<?> hotBrands = fragment.getView().findViewById(R.id.hev_quotation_header_hot_brand);
        final HorizontalElementView<?> entrances = fragment.getView().findViewById(R.id.hev_quotation_header_entrance);
        // Each part loads separately, so all of them are waited for together before any assertion.
        waitUntil(() -> brands.getAdapter().getCount() > 1 && "15万以内".equals(tagOne.getText().toString())
                && chooseCar.getText().toString().equals("条件选车(11 车型)")
                && cells(hotBrands) == 5 && entrances.getChildCount() == 1);
        // 4 brands plus the header, in 3 letter groups
        assertEquals(1 + 4 + 3, brands.getAdapter().getCount());
        // findViewById returns the first hot brand cell's title.
        assertEquals("大众", ((TextView) hotBrands.findViewById(R.id.tv_hot_brand_hev_item_title)).getText().toString());

        tagOne.performClick();
        Intent condition = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConditionSelectCarActivity.class.getName(), condition.getComponent().getClassName());
        // The "15万以内" tag sends its price cap in yuan: 15 times 10,000 gives maxPrice=150000.
        assertEquals("maxPrice=150000", condition.getStringExtra("condition"));

        fragment.getView().findViewById(R.id.tv_quotation_header_tag_three).performClick();
        assertEquals(SpecialRecommendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((ViewGroup) hotBrands.getChildAt(0)).getChildAt(0).performClick();
        // A hot brand cell opens the serial list page.
        assertEquals(SerialListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 家用: the scene's serials
        fragment.getView().findViewById(R.id.tv_quotation_header_tag_five).performClick();
        Intent scene = shadowOf(activity).getNextStartedActivity();
        // The scene intent is used to build the scene page, whose result fragment loads the
        // scene's serials.
        SceneDetailActivity page = Robolectric.buildActivity(SceneDetailActivity.class, scene).setup().get();
        assertEquals("家用", page.getSupportActionBar().getTitle().toString());
        final ConditionSelectCarResultFragment result = (ConditionSelectCarResultFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.layout_condition_result_host_container);
        final ListView serials = result.getView().findViewById(R.id.list_condition_select_car_result);
        // Two rows once the footer is left out.
        waitUntil(() -> result.getLoadView().getStatus() == LoadView.Status.HAS_DATA
                && serials.getAdapter().getCount() - serials.getFooterViewsCount() == 2);
    }

    @Test
    public void aPriceWithoutTagsOrBrandsOfItsOwnShowsTheDefaultOnes() throws Exception {
        final QuotationFragment fragment = withHeader();
        FragmentActivity activity = host(fragment);
        final TextView tagOne = fragment.getView().findViewById(R.id.tv_quotation_header_tag_one);
        final HorizontalElementView<?> hotBrands = fragment.getView().findViewById(R.id.hev_quotation_header_hot_brand);
        waitUntil(() -> "15万以内".equals(tagOne.getText().toString()) && cells(hotBrands) == 5);

        // 0-20万 has brands of its own (two), 5-8万 has neither brands nor tags
        EventUtils.send(activity, new PriceRangeChangeEvent(new PriceRange(0, 200000)));
        // The range 0-200000 switches the hot brand data to its own two brands.
        waitUntil(() -> cells(hotBrands) == 5 && hotBrands.getData().size() == 2);
        // Clearing the tag first makes the next wait see the default tags being set again rather
        // than text left from before.
        tagOne.setText(null);
        EventUtils.send(activity, new PriceRangeChangeEvent(new PriceRange(50000, 80000)));
        // A range with nothing of its own falls back to the four default brands and the default
        // tag text.
        waitUntil(() -> hotBrands.getData().size() == 4 && "15万以内".equals(tagOne.getText().toString()));
    }
}
