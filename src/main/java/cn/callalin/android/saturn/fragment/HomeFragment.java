/*
 * Builds the channel list once the view exists and feeds it to a FragmentStatePagerAdapter. The
 * pages come from ChannelFragmentFactory, the titles are the channel names, and the TabLayout is
 * bound to the pager. The channels list is the single source for count, titles and pages, and
 * indexOf finds positions in it by id. If the default channel from the arguments is in the list,
 * it becomes the first page shown.
 */
package cn.callalin.android.saturn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.channel.model.SubscribeModel;
import cn.callalin.android.saturn.topiclist.fragment.ChannelFragmentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel home: one tab a channel, the home's default channels (hot, new) and then the ones
 * the user subscribed to; each tab shows its channel's topics.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Holds the channel id to open first; newInstance writes it, and onViewCreated reads it with
     * -1 when it is absent.
     */
    private static final String EXTRA_DEFAULT_CHANNEL_ID = "extra.default.channel.tab.id";

    /**
     * Rebuilt on every onViewCreated and cleared first, so a recreated view does not repeat
     * channels.
     */
    private final List<SubscribeModel> channels = new ArrayList<>();

    public static HomeFragment newInstance(Context context, long defaultChannelId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_DEFAULT_CHANNEL_ID, defaultChannelId);
        return (HomeFragment) Fragment.instantiate(context, HomeFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saturn__fragment_channel_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        channels.clear();
        channels.add(ChannelData.getHotChannelModel());
        channels.add(ChannelData.getNewChannelModel());
        for (SubscribeModel model : SubscribeManager.getInstance().getSubscribedList()) {
            // A subscribed channel whose id is already listed is skipped, so a subscription with
            // the hot channel's id does not add a second hot tab.
            if (indexOf(model.id) < 0) {
                channels.add(model);
            }
        }

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.channel_pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is made when the pager asks for it; channels.get(position) relies on
                // the list staying as built while the adapter lives.
                return ChannelFragmentFactory.createChannelFragment(getContext(), channels.get(position).id, false, false);
            }

            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return channels.get(position).name;
            }
        });
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.channel_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // No arguments or no stored id gives -1, and indexOf then finds nothing unless a channel
        // has that id. For example, with hot, new and one subscription, the subscription's id
        // gives index 2.
        long defaultChannelId = getArguments() != null ? getArguments().getLong(EXTRA_DEFAULT_CHANNEL_ID, -1) : -1;
        int index = indexOf(defaultChannelId);
        if (index >= 0) {
            // Passing false skips the scroll animation, so the page opens already on that tab.
            viewPager.setCurrentItem(index, false);
        }
    }

    private int indexOf(long channelId) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).id == channelId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String getStatName() {
        return "频道首页";
    }
}
