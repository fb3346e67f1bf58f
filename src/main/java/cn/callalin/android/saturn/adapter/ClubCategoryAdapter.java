/*
 * Adapter for the club list. addData appends pages of clubs. getView fills a ClubDescView for each
 * club with its logo, name, description and counts, and wires its tap through fillClick.
 */
package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.ui.ClubDescView;

import java.util.ArrayList;
import java.util.List;

/**
 * The clubs of the category page, one club row each; a row opens its club.
 */
public class ClubCategoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<ClubListJsonData> dataList = new ArrayList<>();

    public ClubCategoryAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<ClubListJsonData> list) {
        // A null page adds nothing but still refreshes the list.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ClubListJsonData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are club ids, so they stay with the club as more rows are appended.
        return getItem(position).getClubId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a ClubDescView is reused; anything else gets a new view.
        ClubDescView view = convertView instanceof ClubDescView ? (ClubDescView) convertView : new ClubDescView(context);
        ClubListJsonData club = getItem(position);
        view.update(club.getLogoUrl(), club.getName(), club.getDesc(), club.getMemberCount(), club.getTodayTopicCount());
        view.fillClick(club.getClubId(), club.getName());
        // Set both ways on every bind, because a recycled view may carry the hidden divider of the
        // previous last row.
        view.getDivider().setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }
}
