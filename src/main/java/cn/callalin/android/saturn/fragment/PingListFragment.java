/*
 * Returns a ListView made elsewhere as its own view, so the list and its headers outlive a rebuild
 * of the fragment's view.
 */
package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Shows a list made before it, with the headers pinned in it (the home's list).
 */
public class PingListFragment extends Fragment {

    private ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listView == null) {
            // restored without its list: the page puts a new one in its place
            return null;
        }
        // A view can have only one parent, so the list is taken out of its old container before it
        // is returned.
        if (listView.getParent() != null) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
        return listView;
    }
}
