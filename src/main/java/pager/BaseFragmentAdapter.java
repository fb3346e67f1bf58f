/*
 * A PagerAdapter whose page objects are fragments. Subclasses build each one in createFragment,
 * and the page count follows tabEntries. finishUpdate commits whatever transaction the page
 * changes of one update left in currentTransaction.
 */
package pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of fragments, one page per tab entry with the arguments of the same index. The
 * fragments made are kept by position; useShowHide keeps them added and hides the pages that
 * leave the pager instead of removing them. The transaction a page change opens is committed
 * when the update ends.
 */
public abstract class BaseFragmentAdapter extends PagerAdapter {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    public List<TabEntry> tabEntries = new ArrayList<>();
    public List<Bundle> tabArguments = new ArrayList<>();
    public boolean useShowHide;
    /**
     * Opened during an update and committed by finishUpdate; it is null between updates.
     */
    public FragmentTransaction currentTransaction;

    public BaseFragmentAdapter(Context context, FragmentManager fm) {
        this.context = context;
        this.fragmentManager = fm;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public int getCount() {
        return tabEntries.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the fragment, so a view belongs to it when it is that fragment's root
        // view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Commits at once and without the saved-state check, so it also runs after the host's
            // state is saved. Clearing the field lets the next update open a new transaction.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }
}
