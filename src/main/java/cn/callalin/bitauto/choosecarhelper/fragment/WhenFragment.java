/*
 * Lets the user pick when they plan to buy from six options coded "1", "3", "6", "12", "24" and
 * "0", and stores the pick in the plan-month fields of UserDnaInfoPrefs. initViews binds the views
 * and initListeners routes their clicks here. initData builds mirror maps, passes the saved code
 * to setOldValue and pre-selects that code's view. onClick turns the tapped view into its code,
 * clears the old highlight, saves the code and visible text, highlights the new view and calls
 * finished.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.HashMap;

/**
 * Layout文件：bitauto__fragment_helpfiltercar_whenbuy
 */
public class WhenFragment extends DnaBaseFragment implements View.OnClickListener {

    private TextView tvOne;
    private TextView tvThree;
    private TextView tvSix;
    private TextView tvTwelve;
    private TextView tvTwentyfour;
    private TextView tvNotbuy;

    /**
     * initData uses this map to find the view to pre-select and onClick uses it to find the view
     * to deselect; its entries must match viewToValueMap in both directions.
     */
    private HashMap<String,  View> valueToViewMap;
    private HashMap< View, String> viewToValueMap;

    @Override
    protected void onStartLoading() {
    }

    @Override
    public void initViews() {

        tvOne = (TextView)contentView.findViewById(R.id.tvOne);
        tvThree = (TextView) contentView.findViewById(R.id.tvThree);
        tvSix = (TextView) contentView.findViewById(R.id.tvSix);
        tvTwelve = (TextView) contentView.findViewById(R.id.tvTwelve);
        tvTwentyfour = (TextView) contentView.findViewById(R.id.tvTwentyfour);
        tvNotbuy = (TextView) contentView.findViewById(R.id.tvNotbuy);

    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        // Needs initViews to have run first; a field that was never bound would throw
        // NullPointerException here.
        tvOne.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvSix.setOnClickListener(this);
        tvTwelve.setOnClickListener(this);
        tvTwentyfour.setOnClickListener(this);
        tvNotbuy.setOnClickListener(this);
    }

    @Override
    public void initData() {
        valueToViewMap = new HashMap<>(16);
        valueToViewMap.put("1",tvOne);
        valueToViewMap.put("3",tvThree);
        valueToViewMap.put("6",tvSix);
        valueToViewMap.put("12",tvTwelve);
        valueToViewMap.put("24",tvTwentyfour);
        valueToViewMap.put("0",tvNotbuy);

        viewToValueMap = new HashMap<>(16);
        viewToValueMap.put(tvOne,"1");
        viewToValueMap.put(tvThree,"3");
        viewToValueMap.put(tvSix,"6");
        viewToValueMap.put(tvTwelve,"12");
        viewToValueMap.put(tvTwentyfour,"24");
        viewToValueMap.put(tvNotbuy,"0");

        // Only an exact key match is highlighted, so an empty or unknown saved month code leaves
        // every option unselected.
        String oldValue = UserDnaInfoPrefs.from().getPlanMonth();
        setOldValue(oldValue);
        View view = valueToViewMap.get(oldValue);
        if (view != null){
            view.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return (R.layout.bitauto__fragment_helpfiltercar_whenbuy);
    }

    @Override
    public void onClick(View v) {
        String value = viewToValueMap.get(v);
        setNewValue(value);
        // Fetched before setPlanMonth so it still names the old choice. Example: saved "12", tap
        // tvThree, so tvTwelve is cleared, "3" is saved and tvThree is selected.
        String oldValue = UserDnaInfoPrefs.from().getPlanMonth();
        if (!TextUtils.isEmpty(oldValue)){
            View tv = valueToViewMap.get(oldValue);
            if (tv != null){
                tv.setSelected(false);
            }
        }
        // The saved text is read from the tapped view, so the stored label is exactly what the
        // layout displays for that option.
        UserDnaInfoPrefs.from().setPlanMonth(value).setPlanMonthText(((TextView)v).getText().toString()).save();

        v.setSelected(true);
        super.finished("修改页-修改购车时间");
    }

}
