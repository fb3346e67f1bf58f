/*
 * Renders the configuration pages inside CarlibTestSupport.Host, which no page of the code holds.
 * ConfigurationAdapter turns each group into a header row followed by one row per cell. Each cell
 * row shows its values in a horizontal ConfigurationRecyclerView, and onScrolledDispatch moves all
 * of those views together. CompositeCompareContentPagerAdapter turns each pair of cars into a
 * comparison page. On each page, value texts, winner icons and percent-width bars are set from the
 * two cars, and a null or zero value shows as a dash and wins nothing.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.percent.PercentLayoutHelper;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.configuration.widget.ConfigurationRecyclerView;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationCellEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * 参数配置: groups of rows whose values scroll together, and the side-by-side comparison pages.
 * No page of the code holds them; a library page does here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ConfigurationPagesTest {

    /**
     * Values go one per car column, and the different flag decides whether the row is highlighted.
     */
    private static ConfigurationCellEntity cell(String name, boolean different, String... values) {
        ConfigurationCellEntity cell = new ConfigurationCellEntity();
        cell.setItemName(name);
        cell.setDifferent(different);
        cell.setList(Arrays.asList(values));
        return cell;
    }

    private static ConfigurationGroupEntity group(String name, ConfigurationCellEntity... cells) {
        ConfigurationGroupEntity group = new ConfigurationGroupEntity();
        group.setGroupName(name);
        group.setList(Arrays.asList(cells));
        return group;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theGroupsShowTheirRowsAndTheRowsScrollTogether() {
        CarlibTestSupport.Host host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        ListView list = host.findViewById(R.id.list_single_list);
        ConfigurationAdapter adapter = new ConfigurationAdapter(host, host);
        adapter.setData(Arrays.asList(
                group("发动机", cell("排量", true, "1.4T", "2.0T", "1.4T", "1.5T", "2.0T"),
                        cell("气缸数", false, "4", "4", "4", "4", "4")),
                group("车身", cell("车门数", false, "4", "4", "4", "4", "4"))));
        list.setAdapter(adapter);
        // Draining the looper lets the list lay out its rows so that getChildAt can reach them.
        shadowOf(Looper.getMainLooper()).idle();

        // header, 2 rows, header, 1 row
        assertEquals(5, list.getChildCount());
        assertEquals("发动机", text(list.getChildAt(0), R.id.tv_configuration_group_header_title));
        assertEquals("排量", text(list.getChildAt(1), R.id.tv_configuration_cell_title));
        assertEquals("车身", text(list.getChildAt(3), R.id.tv_configuration_group_header_title));
        // Each cell row holds its own horizontal recycler; the three are taken from rows 1, 2 and
        // 4, skipping the header at 3.
        ConfigurationRecyclerView first = list.getChildAt(1).findViewById(R.id.rv_configuration_cell_content);
        ConfigurationRecyclerView second = list.getChildAt(2).findViewById(R.id.rv_configuration_cell_content);
        ConfigurationRecyclerView third = list.getChildAt(4).findViewById(R.id.rv_configuration_cell_content);
        // Child 1 of the first row's recycler is the second value in the cell's list.
        assertEquals("2.0T", text(first.getChildAt(1), R.id.tv_configuration_cell_item_value));
        // the row whose values differ is marked
        assertEquals(host.getResources().getColor(R.color.mcbd__configuration_different_bg_color),
                ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(host.getResources().getColor(R.color.mcbd__white),
                ((ColorDrawable) second.getBackground()).getColor());

        // the user drags the first row: the others follow to its offset
        adapter.onScrolledDispatch(first, 60, 0, 60, 0);
        assertEquals(60, second.computeHorizontalScrollOffset());
        assertEquals(60, third.computeHorizontalScrollOffset());
    }

    /**
     * Price, maximum discount, inquiry count, fuel per 100 km and body length are the values the
     * comparison page reads.
     */
    private static CarComprehensiveCompareEntity car(long price, float decline, long inquiry, float fuel, int length) {
        CarComprehensiveCompareEntity car = new CarComprehensiveCompareEntity();
        car.setPrice(price);
        car.setMaxDecline(decline);
        car.setInquiry(inquiry);
        car.setFuel100km(fuel);
        car.setLength(length);
        return car;
    }

    /**
     * Bar lengths are set through percent layout params, so the width fraction is read from their
     * layout info.
     */
    private static float widthPercent(View row, int id) {
        return ((PercentLayoutHelper.PercentLayoutParams) row.findViewById(id).getLayoutParams())
                .getPercentLayoutInfo().widthPercent;
    }

    @Test
    public void theComparisonMarksTheBetterSideAndShowsGapsAsDashes() {
        CarlibTestSupport.Host host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        CompositeCompareContentPagerAdapter adapter = new CompositeCompareContentPagerAdapter();
        // Two pages; the second pair has no right-hand car, to show how a missing side is drawn.
        adapter.setDataList(Arrays.asList(
                Pair.create(car(258000, 20000, 120, 6.8f, 4851), car(229800, 50, 80, 7.25f, 4700)),
                Pair.create(car(200000, 5000, 3, 6f, 4600), (CarComprehensiveCompareEntity) null)));
        pager.setAdapter(adapter);
        // ViewPager's default offscreen limit of one creates the neighbouring page as well, so
        // child 1 exists after idling.
        shadowOf(Looper.getMainLooper()).idle();

        View page = pager.getChildAt(0);
        View guide = page.findViewById(R.id.layout_composite_compare_content_item_value_guide_price);
        assertEquals("指导价", text(guide, R.id.tv_composite_compare_content_item_value_label));
        // 258000 / 10000 = 25.8, shown with two decimals and the ten-thousand unit.
        assertEquals("25.80万", text(guide, R.id.tv_composite_compare_content_item_value_left));
        View decline = page.findViewById(R.id.layout_composite_compare_content_item_value_decline_price);
        // The right car's discount of 50 is shown as "no discount" text instead of a number.
        assertEquals("暂无优惠", text(decline, R.id.tv_composite_compare_content_item_value_right));
        // a discount under 100 takes part in no comparison
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_composite_compare_content_item_value_price_left).getVisibility());
        // The higher inquiry count wins: 120 on the left against 80 on the right.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_composite_compare_content_item_value_sale_left).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_composite_compare_content_item_value_sale_right).getVisibility());
        // less fuel wins
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_composite_compare_content_item_value_oil_left).getVisibility());
        View oil = page.findViewById(R.id.layout_composite_compare_content_item_value_oil);
        // 7.25 is shown with one decimal as 7.2.
        assertEquals("7.2L", text(oil, R.id.tv_composite_compare_content_item_value_right));
        View length = page.findViewById(R.id.layout_composite_compare_content_item_line_length);
        // The longer car (4851 against 4700) gets the full-width bar, and the shorter one gets a
        // smaller fraction.
        assertEquals(1.0f, widthPercent(length, R.id.tv_composite_compare_content_item_line_left), 0f);
        assertEquals(0.75f, widthPercent(length, R.id.tv_composite_compare_content_item_line_right), 0f);

        View second = pager.getChildAt(1);
        View secondGuide = second.findViewById(R.id.layout_composite_compare_content_item_value_guide_price);
        // With no right-hand car its values show as dashes.
        assertEquals("--", text(secondGuide, R.id.tv_composite_compare_content_item_value_right));
        // With nothing on the other side, no winner icon is shown.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_composite_compare_content_item_value_sale_left).getVisibility());
    }

    @Test
    public void anUnknownFuelUseOrAccelerationWinsNoIcon() {
        CarlibTestSupport.Host host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        // Only the right car has an acceleration time; the left car's time is never set.
        CarComprehensiveCompareEntity known = car(229800, 50, 80, 7.25f, 4700);
        known.setSpeedTime(9.5f);
        CompositeCompareContentPagerAdapter adapter = new CompositeCompareContentPagerAdapter();
        // The left car's fuel use is 0, which the page treats as unknown.
        adapter.setDataList(Arrays.asList(Pair.create(car(258000, 20000, 120, 0f, 4851), known)));
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        View page = pager.getChildAt(0);
        View oil = page.findViewById(R.id.layout_composite_compare_content_item_value_oil);
        // Zero fuel is shown as a dash, not as 0.0L.
        assertEquals("--", text(oil, R.id.tv_composite_compare_content_item_value_left));
        // An unknown zero does not count as lower fuel use, so it wins nothing.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_composite_compare_content_item_value_oil_left).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_composite_compare_content_item_value_acceleration_left).getVisibility());
    }
}
