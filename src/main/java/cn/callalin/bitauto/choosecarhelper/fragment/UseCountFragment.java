/*
 * Lets the user pick how many people will use the car from six options, and stores the pick in the
 * plan-use fields of UserDnaInfoPrefs. initViews binds the views and registers this fragment as
 * their click listener, so initListeners has nothing to do. initData fills mirror maps between the
 * codes "1", "3", "3-5", "6-7", "8-9" and "0" and their views, and pre-selects the saved code.
 * onClick moves the highlight, saves the code and its label, and calls finished.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.HashMap;

/**
 * Layout文件：bitauto__fragment_helpfiltercar_usecount
 */
public class UseCountFragment extends DnaBaseFragment implements View.OnClickListener {

    private TextView tvOne;
    private TextView tvThree;
    private TextView tvFive;
    private TextView tvSeven;
    private TextView tvNine;
    private TextView tvInlimit;

    /**
     * Keys are compared as whole strings, so "3" and "3-5" are separate options even though they
     * share a leading digit.
     */
    private HashMap<String,  View> valueToViewMap;
    private HashMap< View, String> viewToValueMap;

    @Override
    protected void onStartLoading() {
    }


    @Override
    public void initViews() {
        tvOne = (TextView)contentView.findViewById(R.id.tvOne);
        tvThree = (TextView)contentView.findViewById(R.id.tvThree);
        tvFive = (TextView)contentView.findViewById(R.id.tvFive);
        tvSeven = (TextView)contentView.findViewById(R.id.tvSeven);
        tvNine = (TextView)contentView.findViewById(R.id.tvNine);
        tvInlimit = (TextView)contentView.findViewById(R.id.tvInlimit);

        tvOne.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFive.setOnClickListener(this);
        tvSeven.setOnClickListener(this);
        tvNine.setOnClickListener(this);
        tvInlimit.setOnClickListener(this);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        valueToViewMap = new HashMap<>(16);
        valueToViewMap.put("1",tvOne);
        valueToViewMap.put("3",tvThree);
        valueToViewMap.put("3-5",tvFive);
        valueToViewMap.put("6-7",tvSeven);
        valueToViewMap.put("8-9",tvNine);
        valueToViewMap.put("0",tvInlimit);

        viewToValueMap = new HashMap<>(16);
        viewToValueMap.put(tvOne,"1");
        viewToValueMap.put(tvThree,"3");
        viewToValueMap.put(tvFive,"3-5");
        viewToValueMap.put(tvSeven,"6-7");
        viewToValueMap.put(tvNine,"8-9");
        viewToValueMap.put(tvInlimit,"0");

        // Only an exact key match pre-selects a view; an empty or unknown saved code leaves all
        // six options unselected.
        String oldValue = UserDnaInfoPrefs.from().getPlanUse();
        setOldValue(oldValue);
        View view = valueToViewMap.get(oldValue);
        if (view != null){
            view.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return (R.layout.bitauto__fragment_helpfiltercar_usecount);
    }

    @Override
    public void onClick(View v) {
        String value = viewToValueMap.get(v);
        setNewValue(value);
        // Read before saving so it still names the previous choice. Example: saved "1", tap
        // tvSeven, so tvOne is deselected and "6-7" is stored with tvSeven's text.
        String oldValue = UserDnaInfoPrefs.from().getPlanUse();
        if (!TextUtils.isEmpty(oldValue)){
            View tv = valueToViewMap.get(oldValue);
            if (tv != null){
                tv.setSelected(false);
            }
        }
        UserDnaInfoPrefs.from().setPlanUse(value).setPlanUseText(((TextView)v).getText().toString()).save();

        // Set after the deselect, so re-tapping the current option keeps it highlighted.
        v.setSelected(true);
        super.finished("修改页-修改用车人数");
    }

}
