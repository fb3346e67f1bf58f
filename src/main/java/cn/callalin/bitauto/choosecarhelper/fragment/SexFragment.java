/*
 * Lets the user choose a gender from two layouts, with "1" for layoutMale and "0" for
 * layoutFemale, and saves the code plus its display text to UserDnaInfoPrefs. initData builds
 * two-entry mirror maps, passes the saved code to setOldValue and pre-selects that code's layout.
 * onClick writes fixed values for the tapped layout instead of reading the maps, then calls
 * finished.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.HashMap;

/**
 * Layout文件：bitauto__fragment_helpfiltercar_sex
 */
public class SexFragment extends DnaBaseFragment implements View.OnClickListener {

    private LinearLayout layoutMale;
    private LinearLayout layoutFemale;

    private HashMap<String,  View> valueToViewMap;
    private HashMap< View, String> viewToValueMap;

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        layoutMale = (LinearLayout)findCastedViewById(R.id.layoutMale);
        layoutFemale = (LinearLayout) findCastedViewById(R.id.layoutFemale);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        layoutMale.setOnClickListener(this);
        layoutFemale.setOnClickListener(this);
    }

    @Override
    public void initData() {
        valueToViewMap = new HashMap<>();
        valueToViewMap.put("0",layoutFemale);
        valueToViewMap.put("1",layoutMale);

        viewToValueMap = new HashMap<>();
        viewToValueMap.put(layoutFemale,"0");
        viewToValueMap.put(layoutMale,"1");

        // A saved code other than "0" or "1", including an empty one, selects neither layout.
        String oldValue = UserDnaInfoPrefs.from().getGender();
        setOldValue(oldValue);
        View view = valueToViewMap.get(oldValue);
        if (view != null){
            view.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__fragment_helpfiltercar_sex;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by equality with the two fields; any other view saves nothing but
        // still reaches finished.
        if (v.equals(layoutMale)){
            setNewValue("1");
            UserDnaInfoPrefs.from().setGenderText("男").setGender("1").save();
        } else if (v.equals(layoutFemale)){
            setNewValue("0");
            UserDnaInfoPrefs.from().setGenderText("女").setGender("0").save();
        }
        finished("修改页-修改性别");
    }
}
