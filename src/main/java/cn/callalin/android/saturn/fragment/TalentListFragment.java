/*
 * Shows the talent card as plain text rows in an ArrayAdapter. The card is fetched from TalentApi
 * on a background thread and turned into one string per person, in order: leader, managers, then
 * ranked talents. The rows are then added on the UI thread. A failure is logged and toasted, with
 * no retry.
 */
package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.api.TalentApi;
import cn.callalin.android.saturn.api.data.club.TalentCardJsonData;
import cn.callalin.android.saturn.api.data.club.UserRankJsonData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A club's talents (argument "club_id"): the leader, the managers and the talents by rank.
 */
public class TalentListFragment extends Fragment {
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // Missing arguments give club id 0, and getLong also gives 0 when the key is absent.
        load(getArguments() == null ? 0 : getArguments().getLong("club_id"));
        return listView;
    }

    private void load(final long clubId) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TalentCardJsonData card = new TalentApi().getTalentCard(clubId);
                    // The rows are built off the UI thread in a local list and handed over whole,
                    // so the adapter is touched only on the UI thread.
                    final List<String> rows = new ArrayList<>();
                    if (card.getLeader() != null) {
                        rows.add("会长  " + card.getLeader().getName());
                    }
                    // A null managers or talent list counts as empty, so a card with only a leader
                    // gives a single row.
                    for (UserSimpleJsonData manager : card.getManagers() == null ? new ArrayList<UserSimpleJsonData>() : card.getManagers()) {
                        rows.add("管理员  " + manager.getName());
                    }
                    for (UserRankJsonData daren : card.getDarenList() == null ? new ArrayList<UserRankJsonData>() : card.getDarenList()) {
                        // Each row joins rank, name and score; for example, rank 2 with score 350
                        // gives a row holding 2, the user's name and 350.
                        rows.add("第" + daren.getRank() + "名  " + daren.getUser().getName() + "  " + daren.getScore() + "分");
                    }
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // addAll appends, so the new rows go after any rows already in the
                            // adapter.
                            adapter.addAll(rows);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                    ToastUtils.showToast("达人堂加载失败");
                }
            }
        });
    }
}
