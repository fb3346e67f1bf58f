/*
 * Lets the user pick one of twelve purchase budget ranges, stored as "low-high" strings, and saves
 * the pick through UserDnaInfoPrefs. Unlike JobFragment, initViews both binds the views and
 * registers this fragment as their click listener, which leaves initListeners empty. initData
 * builds mirror maps between range strings and views and pre-selects the saved range. onClick
 * moves the highlight and saves the range, its visible text and the view's tag as a label id. It
 * then posts a UserInfoPriceChangedBroadcastEvent before finishing.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.HashMap;

/**
 * Layout文件：bitauto__fragment_helpfiltercar_budget
 */
public class PriceFragment extends DnaBaseFragment implements View.OnClickListener {

    private TextView tvFive;
    private TextView tvEight;
    private TextView tvTen;
    private TextView tvFifteen;
    private TextView tvTwenty;
    private TextView tvTwentyfive;
    private TextView tvThirtyfive;
    private TextView tvFifty;
    private TextView tvSeventy;
    private TextView tvHundred;
    private TextView tvHundredFifty;
    private TextView tvAbove;

    /**
     * Keyed by range strings such as "10-15"; it must mirror viewToValueMap entry for entry.
     */
    private HashMap<String,  View> valueToViewMap;
    private HashMap< View, String> viewToValueMap;

    @Override
    protected void onStartLoading()  {

    }

    @Override
    public void initViews() {
        // These fields must be set before initData reads them into the maps; a lookup that returns
        // null fails at the setOnClickListener calls below.
        tvFive = (TextView) contentView.findViewById(R.id.tvFive);
        tvEight = (TextView)contentView.findViewById(R.id.tvEight);
        tvTen = (TextView)contentView.findViewById(R.id.tvTen);
        tvFifteen = (TextView)contentView.findViewById(R.id.tvFifteen);
        tvTwenty = (TextView)contentView.findViewById(R.id.tvTwenty);
        tvTwentyfive = (TextView)contentView.findViewById(R.id.tvTwentyfive);
        tvThirtyfive = (TextView)contentView.findViewById(R.id.tvThirtyfive);
        tvFifty = (TextView)contentView.findViewById(R.id.tvFifty);
        tvSeventy = (TextView)contentView.findViewById(R.id.tvSeventy);
        tvHundred = (TextView)contentView.findViewById(R.id.tvHundred);
        tvHundredFifty = (TextView)contentView.findViewById(R.id.tvHundredFifty);
        tvAbove = (TextView)contentView.findViewById(R.id.tvAbove);

        // Listeners are attached here rather than in initListeners, so they must stay after the
        // lookups above.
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
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        valueToViewMap = new HashMap<>(16);

        valueToViewMap.put("0-5",tvFive);
        valueToViewMap.put("5-8",tvEight);
        valueToViewMap.put("8-10",tvTen);
        valueToViewMap.put("10-15",tvFifteen);
        valueToViewMap.put("15-20",tvTwenty);
        valueToViewMap.put("20-25",tvTwentyfive);
        valueToViewMap.put("25-35",tvThirtyfive);
        valueToViewMap.put("35-50",tvFifty);
        valueToViewMap.put("50-70",tvSeventy);
        valueToViewMap.put("70-100",tvHundred);
        valueToViewMap.put("100-150",tvHundredFifty);
        // The last entry closes the list with "150-0"; lookups compare whole strings, so a stored
        // value must use exactly this form to be pre-selected.
        valueToViewMap.put("150-0",tvAbove);

        viewToValueMap = new HashMap<>(16);

        viewToValueMap.put(tvFive,"0-5");
        viewToValueMap.put(tvEight,"5-8");
        viewToValueMap.put(tvTen,"8-10");
        viewToValueMap.put(tvFifteen,"10-15");
        viewToValueMap.put(tvTwenty,"15-20");
        viewToValueMap.put(tvTwentyfive,"20-25");
        viewToValueMap.put(tvThirtyfive,"25-35");
        viewToValueMap.put(tvFifty,"35-50");
        viewToValueMap.put(tvSeventy,"50-70");
        viewToValueMap.put(tvHundred,"70-100");
        viewToValueMap.put(tvHundredFifty,"100-150");
        viewToValueMap.put(tvAbove,"150-0");

        // An empty or unrecognised saved range matches no key and leaves every option unselected.
        String oldValue = UserDnaInfoPrefs.from().getPriceRange();
        setOldValue(oldValue);
        View view = valueToViewMap.get(oldValue);
        if (view != null){
            view.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return (R.layout.bitauto__fragment_helpfiltercar_budget);
    }

    @Override
    public void onClick(View v) {
        String value = viewToValueMap.get(v);
        setNewValue(value);
        // Read before the save, so it still holds the previous range whose view must be
        // deselected. Example: saved "5-8", tap tvFifteen, so tvEight is cleared and "10-15" is
        // saved.
        String oldValue = UserDnaInfoPrefs.from().getPriceRange();
        if (!TextUtils.isEmpty(oldValue)){
            View tv = valueToViewMap.get(oldValue);
            if (tv != null){
                tv.setSelected(false);
            }
        }
        // The label id comes from the view's own tag, not from the maps; a missing tag stores
        // null, and a tag that is not a String makes the cast throw ClassCastException.
        String labelId = (String) v.getTag();

        UserDnaInfoPrefs.from().setPriceRange(value).setPriceRangeText(((TextView)v).getText().toString()).setPriceLabelId(labelId).save();

        v.setSelected(true);
        // The event is posted only after the new range has been saved; it is the only broadcast
        // sent by any fragment shown here.
        sendBroadcastEvent(new UserInfoPriceChangedBroadcastEvent());
        finished("修改页-修改购车预算");
    }




}
