/*
 * Shows clubs as a horizontally paged row, four per page: a BaseAdapter builds each page as a row
 * of equal-width club labels, is wrapped in a ListPagerAdapter for the pager, and is told to
 * refresh once SelectClubDialog.loadClubs has filled the shared clubs list.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.optimus.lib.adapter.ListPagerAdapter;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The community's clubs, four to a page; a tap opens the club's page.
 */
public class ClubPager extends ViewPager {

    private static final int CLUBS_PER_PAGE = 4;

    /**
     * Filled by SelectClubDialog.loadClubs and read by the page adapter, which counts and slices
     * its pages from it.
     */
    private final List<ClubListJsonData> clubs = new ArrayList<>();

    public ClubPager(final Activity activity) {
        super(activity);
        // The pager is full width and 48dp tall, converted by the screen density; at density 2,
        // for example, it is 96 pixels.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        final ClubPageAdapter pages = new ClubPageAdapter();
        setAdapter(new ListPagerAdapter(pages));
        SelectClubDialog.loadClubs(clubs, new Runnable() {
            @Override
            public void run() {
                pages.notifyDataSetChanged();
            }
        }, null);
    }

    /** The pages: a row of up to four clubs each. */
    private class ClubPageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Ceiling division: 9 clubs give (9 + 3) / 4 = 3 pages, 8 give 2, and none give 0.
            return (clubs.size() + CLUBS_PER_PAGE - 1) / CLUBS_PER_PAGE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout page = new LinearLayout(parent.getContext());
            // Page p covers clubs 4p up to 4p + 3, cut at the list's end, so the last page of 9
            // clubs holds club 8 alone.
            for (int i = position * CLUBS_PER_PAGE; i < Math.min(clubs.size(), (position + 1) * CLUBS_PER_PAGE); i++) {
                final ClubListJsonData club = clubs.get(i);
                TextView clubView = new TextView(parent.getContext());
                clubView.setGravity(Gravity.CENTER);
                clubView.setText(club.getName());
                clubView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChannelDetailActivity.launch(v.getContext(), club.getClubId());
                    }
                });
                // Width 0 with weight 1 shares the row equally among the page's labels, so a short
                // last page spreads its labels wider.
                page.addView(clubView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            return page;
        }
    }
}
