/*
 * Lets the user pick a birth decade from six text views and keeps the choice in UserInfoPrefs.
 * onCreateView finds the views, builds two maps between views and decade strings, and then marks
 * the saved decade as selected. That order matters, because the maps need the views and the
 * initial selection needs both the maps and the prefs. A click clears the old selection, saves the
 * decade code and its label text, and asks the host to move to another step.
 */
package cn.callalin.bitauto.buycarguide.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import java.util.HashMap;

/**
 * 选择年代
 */
public class BitautoHelpFilterBirthageFraqgment extends BitautoBuycarFragment implements View.OnClickListener {

    private TextView tv1950;
    private TextView tv1960;
    private TextView tv1970;
    private TextView tv1980;
    private TextView tv1990;
    private TextView tv2000;
    private UserInfoPrefs userInfoPrefs;

    private HashMap<String, View> valueToViewMap;
    private HashMap<View, String> viewToValueMap;

    private void assignViews(View rootView) {
        tv1950 = (TextView)rootView.findViewById(R.id.tv1950);
        tv1960 = (TextView)rootView.findViewById(R.id.tv1960);
        tv1970 = (TextView)rootView.findViewById(R.id.tv1970);
        tv1980 = (TextView)rootView.findViewById(R.id.tv1980);
        tv1990 = (TextView)rootView.findViewById(R.id.tv1990);
        tv2000 = (TextView)rootView.findViewById(R.id.tv2000);

        tv1950.setOnClickListener(this);
        tv1960.setOnClickListener(this);
        tv1970.setOnClickListener(this);
        tv1980.setOnClickListener(this);
        tv1990.setOnClickListener(this);
        tv2000.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The old selection is looked up from the saved value, not from a stored view. For
        // example, with "1980" saved, tapping tv1990 deselects tv1980 and saves "1990"; a saved
        // value outside the six codes deselects nothing.
        String value = viewToValueMap.get(v);
        String oldValue = userInfoPrefs.bitAutoEra().get();
        if(!TextUtils.isEmpty(oldValue)) {
            View oldView = valueToViewMap.get(oldValue);
            if(oldView != null) {
                oldView.setSelected(false);
            }
        }

        // The code and the label text are each written through their own editor and applied
        // separately.
        UserInfoPrefs.UserInfoPrefsEditor editor = userInfoPrefs.edit();
        editor.bitAutoEra().put(value).apply();

        UserInfoPrefs.UserInfoPrefsEditor editor1 = userInfoPrefs.edit();
        editor1.bitAutoEraText().put(((TextView)v).getText().toString()).apply();
        v.setSelected(true);
        // lastSelectedView is compared with initialSelectedView by checkIsNeedStatistics.
        lastSelectedView = v;

        // In DNA mode a statistics event is sent if the decade changed, then index 11 is
        // requested; otherwise index 9. With no host the choice is still saved, but no navigation
        // happens.
        if(iFragmentReplace != null) {
            if(isFromDna) {
                checkIsNeedStatistics("修改页-修改个人信息");
                iFragmentReplace.onFragmentReplace(11, false);
            } else {
                iFragmentReplace.onFragmentReplace(9, false);
            }
        }
    }

    private void initViewAndValues() {
        // The two maps are exact inverses, so a new decade has to be added to both.
        valueToViewMap = new HashMap<String, View>(16);
        valueToViewMap.put("1960", tv1960);
        valueToViewMap.put("1970", tv1970);
        valueToViewMap.put("1980", tv1980);
        valueToViewMap.put("1990", tv1990);
        valueToViewMap.put("2000", tv2000);
        valueToViewMap.put("1950", tv1950);

        viewToValueMap = new HashMap<View, String>(16);
        viewToValueMap.put(tv1950, "1950");
        viewToValueMap.put(tv1960, "1960");
        viewToValueMap.put(tv1970, "1970");
        viewToValueMap.put(tv1980, "1980");
        viewToValueMap.put(tv1990, "1990");
        viewToValueMap.put(tv2000, "2000");
    }

    private void initUiBySelectedValue() {
        String eraValue = userInfoPrefs.bitAutoEra().get();
        // With no saved value, or one that is not in the map, initialSelectedView stays null, and
        // checkIsNeedStatistics then never fires for the first pick.
        initialSelectedView = valueToViewMap.get(eraValue);
        if(initialSelectedView != null) {
            initialSelectedView.setSelected(true);
        }
    }

    @Override
    public String getStatName() {
        return "dna打算载几人";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bitauto__fragment_helpfiltercar_birthage, null);
        assignViews(rootView);
        userInfoPrefs = new UserInfoPrefs(this.getActivity());
        initViewAndValues();
        initUiBySelectedValue();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


}
