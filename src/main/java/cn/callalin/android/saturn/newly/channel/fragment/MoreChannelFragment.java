/*
 * Lists every club as a channel. SelectClubDialog.loadClubs fills the shared channels list and
 * then triggers a render that appends a subscribed mark to each name. A tap subscribes through
 * SubscribeManager, which re-renders on success or toasts the error message on failure. Rows and
 * channels stay at the same index, and onItemClick relies on that.
 */
package cn.callalin.android.saturn.newly.channel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeCallback;
import cn.callalin.android.saturn.newly.channel.model.SubscribeConfig;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.ui.SelectClubDialog;
import cn.callalin.android.ui.framework.fragment.BaseFrameworkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * All the channels (clubs), each marked when subscribed; a tap subscribes to it.
 */
public class MoreChannelFragment extends BaseFrameworkFragment implements AdapterView.OnItemClickListener {
    /**
     * Filled by loadClubs; a row's position is the index into this list.
     */
    private final List<ClubListJsonData> channels = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.saturn__fragment_more_channel;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The adapter stays empty until loadClubs runs the Runnable, which renders whatever it has
        // put into channels.
        SelectClubDialog.loadClubs(channels, new Runnable() {
            @Override
            public void run() {
                showChannels();
            }
        }, "频道加载失败");
    }

    private void showChannels() {
        // The rows are rebuilt from scratch on each call, so the subscribed marks follow the
        // latest stored state.
        adapter.clear();
        for (ClubListJsonData channel : channels) {
            // isSubscribed parses the stored subscriptions on every call, so rendering costs one
            // parse per channel.
            boolean subscribed = SubscribeManager.getInstance().isSubscribed(channel.getClubId());
            adapter.add(channel.getName() + (subscribed ? "（已订阅）" : ""));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A channel that is already subscribed still succeeds: subscribe writes nothing and
        // reports the current list.
        SubscribeManager.getInstance().subscribe(channels.get(position).getClubId(), new SubscribeCallback() {
            @Override
            public void onSuccess(List<SubscribeConfig> allOptionalChannels) {
                showChannels();
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showToast(e.getMessage());
            }
        });
    }
}
