/*
 * Keeps one fragment per tab position in a cache and drives one pending fragment transaction. The
 * transaction is opened when first needed and is not committed by these methods. Fragments are
 * built by class name from the tab entries, using that position's arguments. Each fragment placed
 * on screen is allowed to load, and each one removed is stopped. With show/hide mode off, removal
 * also drops the fragment from the cache, so it is rebuilt next time.
 */
package tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import lifecycle.LoadingStateListener;
import pager.BaseFragmentAdapter;
import ui.pagelist.BaseLoadFragment;

/**
 * show/hide模式下这个适配器将会缓存Fragment,切换的时候不销毁,使用hide或者show来控制fragment的展示
 */
public class TabPagerAdapter extends BaseFragmentAdapter {

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    /**
     * A fragment may be both types, and then both are notified.
     */
    private void updateFragmentLoading(boolean allow, Fragment fragment) {
        if (fragment instanceof BaseLoadFragment) {
            ((BaseLoadFragment) fragment).setAllowLoading(allow);
        }
        if (fragment instanceof LoadingStateListener) {
            ((LoadingStateListener) fragment).onLoadingStateChanged(fragment, allow);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        // Fragment.instantiate uses reflection, so each tab class needs a public no-argument
        // constructor.
        return Fragment.instantiate(context, tabEntries.get(position).getFragmentClass().getName(), tabArguments.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        updateFragmentLoading(false, fragment);
        if (useShowHide) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            currentTransaction.hide(fragment);
        } else {
            fragments.remove(position);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears the cache and notifies the pager; the next instantiateItem for every position
        // creates fresh fragments.
        fragments.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (currentTransaction == null)
            currentTransaction = fragmentManager.beginTransaction();
        boolean isCreate = false;
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, fragment);
            isCreate = true;
        }
        // A new fragment is added to the container. A cached one is shown in show/hide mode; with
        // show/hide off, it is put back by replace.
        if (useShowHide) {
            if (isCreate)
                currentTransaction.add(container.getId(), fragment);
            else
                currentTransaction.show(fragment);
        } else {
            currentTransaction.replace(container.getId(), fragment);
        }
        // Loading is turned on only after the fragment is queued in the transaction, for both new
        // and cached fragments.
        updateFragmentLoading(true, fragment);
        return fragment;
    }


}
