/*
 * Inflates the final page of the used-car pager. Its single link gets a click listener that is
 * built with this fragment.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.bitauto.R;

/**
 * The last page of the used cars on the DNA result: a link to all used cars in the user's city.
 */
public class DnaErshoucheResultLastItemFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult_ershouche_lastitem, container, false);
        // This runs on every onCreateView, so a recreated view always gets a fresh listener bound
        // to the same fragment.
        view.findViewById(R.id.tvMoreErshouche).setOnClickListener(new DnaErshoucheResultLastItemClickListener(this));
        return view;
    }
}
