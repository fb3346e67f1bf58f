/*
 * Lets the user pick a car budget range from twelve text views and keeps it in UserInfoPrefs.
 * onCreateView finds the views, builds inverse maps between views and range codes such as "10-15",
 * and then marks the saved range as selected, so the maps must exist before that last step. A
 * click saves the range code, the label text and the view's tag as a label id. It then asks the
 * host to move to another step and broadcasts ACTION_USER_INFO_PRICE_CHANGED so receivers of that
 * action learn of the change.
 */
package cn.callalin.bitauto.buycarguide.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import java.util.HashMap;

public class BitautoHelpFilterBudgetFraqgment extends BitautoBuycarFragment implements View.OnClickListener {

    private TextView tvFive ;
    private TextView tvEight ;
    private TextView tvTen;
    private TextView tvFifteen ;
    private TextView tvTwenty ;
    private TextView tvTwentyfive;
    private TextView tvThirtyfive ;
    private TextView tvFifty ;
    private TextView tvSeventy ;
    private TextView tvHundred;
    private TextView tvHundredFifty ;
    private TextView tvAbove ;
    private UserInfoPrefs userInfoPrefs;

    private HashMap<String, View> valueToViewMap;
    private HashMap<View, String> viewToValueMap;

    private void assignViews(View rootView) {
        tvFive = (TextView)rootView.findViewById(R.id.tvFive);
        tvEight = (TextView)rootView.findViewById(R.id.tvEight);
        tvTen = (TextView)rootView.findViewById(R.id.tvTen);
        tvFifteen = (TextView)rootView.findViewById(R.id.tvFifteen);
        tvTwenty = (TextView)rootView.findViewById(R.id.tvTwenty);
        tvTwentyfive = (TextView)rootView.findViewById(R.id.tvTwentyfive);
        tvThirtyfive = (TextView)rootView.findViewById(R.id.tvThirtyfive);
        tvFifty = (TextView)rootView.findViewById(R.id.tvFifty);
        tvSeventy  = (TextView)rootView.findViewById(R.id.tvSeventy);

        tvHundred  = (TextView)rootView.findViewById(R.id.tvHundred);
        tvHundredFifty  = (TextView)rootView.findViewById(R.id.tvHundredFifty);

        tvAbove  = (TextView)rootView.findViewById(R.id.tvAbove);

        tvFive.setOnClickListener(this);
        tvEight.setOnClickListener(this);
        tvTen.setOnClickListener(this);
        tvFifteen.setOnClickListener(this);
        tvTwenty.setOnClickListener(this);
        tvTwentyfive.setOnClickListener(this);
        tvThirtyfive.setOnClickListener(this);
        tvFifty.setOnClickListener(this);
        tvSeventy.setOnClickListener(this);
        tvHundred.setOnClickListener(this);
        tvHundredFifty.setOnClickListener(this);
        tvAbove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For example, with "5-8" saved, tapping tvTen deselects tvEight and saves "8-10" with
        // tvTen's text. A saved value that is not a known code deselects nothing.
        String value = viewToValueMap.get(v);
        String oldValue = userInfoPrefs.bitAutoPriceRange().get();
        if(!TextUtils.isEmpty(oldValue)) {
            View oldView = valueToViewMap.get(oldValue);
            if(oldView != null) {
                oldView.setSelected(false);
            }
        }

        // The range code, the text and the label id are each written through their own editor and
        // applied separately.
        UserInfoPrefs.UserInfoPrefsEditor editor = userInfoPrefs.edit();
        editor.bitAutoPriceRange().put(value).apply();

        UserInfoPrefs.UserInfoPrefsEditor editor1 = userInfoPrefs.edit();
        editor1.bitAutoPriceRangeText().put(((TextView)v).getText().toString()).apply();

        // The tag is cast to String, so each option view must carry a String tag or none; a null
        // tag is stored as the label id.
        String id = (String)v.getTag();
        UserInfoPrefs.UserInfoPrefsEditor editor2 = userInfoPrefs.edit();
        editor2.bitAutoPriceLabelId().put(id).apply();

        v.setSelected(true);
        // lastSelectedView is what checkIsNeedStatistics compares against the initial selection.
        lastSelectedView = v;

        // In DNA mode a statistics event is sent if the range changed, then index 11 is requested;
        // otherwise index 6. With no host there is no navigation, but the prefs and the broadcast
        // still happen.
        if(iFragmentReplace != null) {
            if(isFromDna) {
                checkIsNeedStatistics("修改页-修改购车预算");
                iFragmentReplace.onFragmentReplace(11, false);
            } else {
                iFragmentReplace.onFragmentReplace(6, false);
            }
        }

        // The broadcast goes out on every click, even when the same range is tapped again, and
        // only after navigation has been requested.
        Intent intent = new Intent(Constant.instance().ACTION_USER_INFO_PRICE_CHANGED);
        AppConfig.getCurrentActivity().sendBroadcast(intent);
    }

    private void initViewAndValues() {
        valueToViewMap = new HashMap<String, View>(16);
        // Codes take the form "min-max". The top range, "150-0", uses 0 as its upper bound, and
        // both maps must list the same twelve pairs.
        valueToViewMap.put("0-5", tvFive);
        valueToViewMap.put("5-8", tvEight);
        valueToViewMap.put("8-10", tvTen);
        valueToViewMap.put("10-15", tvFifteen);
        valueToViewMap.put("15-20", tvTwenty);
        valueToViewMap.put("20-25", tvTwentyfive);
        valueToViewMap.put("25-35", tvThirtyfive);
        valueToViewMap.put("35-50", tvFifty);
        valueToViewMap.put("50-70", tvSeventy);
        valueToViewMap.put("70-100", tvHundred);
        valueToViewMap.put("100-150", tvHundredFifty);
        valueToViewMap.put("150-0", tvAbove);

        viewToValueMap = new HashMap<View, String>(16);
        viewToValueMap.put(tvFive, "0-5");
        viewToValueMap.put(tvEight, "5-8");
        viewToValueMap.put(tvTen, "8-10");
        viewToValueMap.put(tvFifteen, "10-15");
        viewToValueMap.put(tvTwenty, "15-20");
        viewToValueMap.put(tvTwentyfive, "20-25");
        viewToValueMap.put(tvThirtyfive, "25-35");
        viewToValueMap.put(tvFifty, "35-50");
        viewToValueMap.put(tvSeventy, "50-70");
        viewToValueMap.put(tvHundred, "70-100");
        viewToValueMap.put(tvHundredFifty, "100-150");
        viewToValueMap.put(tvAbove, "150-0");
    }

    private void initUiBySelectedValue() {
        String priceValue = userInfoPrefs.bitAutoPriceRange().get();
        // If nothing is saved or the code is unknown, no view is selected and initialSelectedView
        // stays null.
        initialSelectedView = valueToViewMap.get(priceValue);
        if(initialSelectedView != null) {
            initialSelectedView.setSelected(true);
        }
    }

    @Override
    public String getStatName() {
        return "dna买车预算";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bitauto__fragment_helpfiltercar_budget, null);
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
