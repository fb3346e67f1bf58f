/*
 * One DNA step where the user picks a birth decade from six labels. initViews finds the labels and
 * makes the fragment their click listener. initData builds two maps between decade strings and
 * views, reads the saved era, records it as the old value and highlights its label. onClick looks
 * up the tapped decade, clears the previous highlight, saves the decade with its label text,
 * selects the tapped view and hands off to finished.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.HashMap;

public class EraFragment extends DnaBaseFragment implements View.OnClickListener {
    private TextView tv1950;
    private TextView tv1960;
    private TextView tv1970;
    private TextView tv1980;
    private TextView tv1990;
    private TextView tv2000;
    /**
     * Paired with viewToValueMap as a two-way lookup; both maps must list the same six decade and
     * view pairs.
     */
    private HashMap<String, View> valueToViewMap;
    private HashMap<View, String> viewToValueMap;

    @Override
    protected void onStartLoading() {
    }

    @Override
    public void initViews() {
        tv1950 = (TextView) contentView.findViewById(R.id.tv1950);
        tv1960 = (TextView) contentView.findViewById(R.id.tv1960);
        tv1970 = (TextView) contentView.findViewById(R.id.tv1970);
        tv1980 = (TextView) contentView.findViewById(R.id.tv1980);
        tv1990 = (TextView) contentView.findViewById(R.id.tv1990);
        tv2000 = (TextView) contentView.findViewById(R.id.tv2000);
        tv1950.setOnClickListener(this);
        tv1960.setOnClickListener(this);
        tv1970.setOnClickListener(this);
        tv1980.setOnClickListener(this);
        tv1990.setOnClickListener(this);
        tv2000.setOnClickListener(this);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Must run after initViews, because the maps hold the view references found there.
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
        String year = UserDnaInfoPrefs.from().getEra();
        setOldValue(year);
        // If no era is saved, or the saved value is not one of the six keys, every label stays
        // unselected.
        View view = valueToViewMap.get(year);
        if (view != null) {
            view.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__fragment_helpfiltercar_birthage;
    }

    @Override
    public void onClick(View view) {
        String newValue = viewToValueMap.get(view);
        setNewValue(newValue);
        // The previous choice is read from prefs before it is overwritten below, so its label can
        // be deselected.
        String oldValue = UserDnaInfoPrefs.from().getEra();
        if (!TextUtils.isEmpty(oldValue)) {
            View oldView = valueToViewMap.get(oldValue);
            if (oldView != null) {
                oldView.setSelected(false);
            }
        }
        // The decade and its label text are saved before finished runs, which may close the
        // activity.
        UserDnaInfoPrefs.from().setEra(newValue).setEraText(((TextView) view).getText().toString()).save();
        view.setSelected(true);
        // In modify mode, tapping the decade that is already saved sends no change broadcast
        // because the old and new values match: saved 1980 and tapped 1980 gives equal strings.
        super.finished("修改页-修改年代");
    }
}
