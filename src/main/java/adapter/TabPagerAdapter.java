/*
 * Keeps three parallel lists, with one entry added to each per addTab call, so index i of classes,
 * arguments and titles always describes the same tab. getItem builds a new fragment for a position
 * by class name, with that tab's arguments. The pager calls it only when the fragment manager
 * holds no fragment for that position yet.
 */
package adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragment tabs added in order: each tab is a fragment class, its arguments and a title.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public final Context context;
    public final List<Class<? extends Fragment>> classes = new ArrayList<>();
    public final List<Bundle> arguments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void addTab(Class<? extends Fragment> fragmentClass, Bundle args, String title) {
        classes.add(fragmentClass);
        arguments.add(args);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(context, classes.get(position).getName(), arguments.get(position));
    }

    @Override
    public int getCount() {
        // Counted by classes, which addTab keeps the same length as the other two lists.
        return classes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
