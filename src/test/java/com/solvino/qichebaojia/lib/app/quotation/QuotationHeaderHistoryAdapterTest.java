/*
 * Checks that the serial history adapter keeps its rows when handed a null list, shows a serial's
 * name on its row, and hands the bound serial to the click listener. Data goes in through setData,
 * a listener is set, then a holder is created against a plain FrameLayout parent and bound to
 * position 1 before its row is clicked.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The serials looked at, in the quotation header: each row its serial's name; a null list keeps
 * the rows; a tap hands on the row's serial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class QuotationHeaderHistoryAdapterTest {

    @Test
    public void rowsShowTheSerialsAndATapHandsOnItsSerial() {
        SerialEntity first = new SerialEntity();
        first.setName("宝马3系");
        SerialEntity second = new SerialEntity();
        second.setName("朗逸");
        QuotationHeaderHistoryAdapter adapter = new QuotationHeaderHistoryAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(first, second));
        // The count stays at 2 only if setData skips a null list rather than clearing the two
        // serials set just before.
        adapter.setData(null);
        assertEquals(2, adapter.getItemCount());

        // A one-slot array lets the anonymous listener record the serial, because a local captured
        // by an inner class must be effectively final.
        final Object[] tapped = new Object[1];
        adapter.setOnItemClickListener(new QuotationHeaderHistoryAdapter.OnItemClickListener<SerialEntity>() {
            @Override
            public void onItemClick(View v, SerialEntity serial, int pos) {
                tapped[0] = serial;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The cast to the concrete holder is what gives access to tvTitle; view type 0 is passed.
        QuotationHeaderHistoryViewHolder holder = (QuotationHeaderHistoryViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("朗逸", holder.tvTitle.getText().toString());
        // The click on itemView must reach the listener with the serial of the bound position, so
        // position 1 yields the second serial.
        holder.itemView.performClick();
        assertSame(second, tapped[0]);
    }
}
