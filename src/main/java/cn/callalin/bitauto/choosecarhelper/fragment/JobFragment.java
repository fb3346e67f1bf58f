/*
 * Lets the user pick one profession from fourteen text options, saves the pick through
 * UserDnaInfoPrefs and then calls finished. initViews binds the option views and initListeners
 * routes every click to onClick. initData builds two mirror maps between stored job codes and
 * views, passes the saved code to setOldValue and highlights that code's view. onClick turns the
 * tapped view into its code and reports it with setNewValue. It then moves the highlight, saves
 * the code and the visible text together, and finishes.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.HashMap;

/**
 * Layout文件：bitauto__fragment_helpfiltercar_profession
 */
public class JobFragment extends DnaBaseFragment implements View.OnClickListener  {

    /**
     * Maps each stored job code to the option view that shows it. initData uses it to highlight
     * the saved choice and onClick uses it to clear that highlight. It must stay the exact inverse
     * of viewToValueMap.
     */
    private HashMap<String,  View> valueToViewMap;
    /**
     * Reverse of valueToViewMap, turning a clicked view into the code that gets saved; a view with
     * no entry here gives onClick a null code.
     */
    private HashMap< View, String> viewToValueMap;

    private TextView tvGuoqi;
    private TextView tvJinrong;
    private TextView tvIt;
    private TextView tvXues;
    private TextView tvMeiti;
    private TextView tvCanyin;
    private TextView tvLingshou;
    private TextView tvYundong;
    private TextView tvJiaoyu;
    private TextView tvYiyao;
    private TextView tvQiche;
    private TextView tvZhizao;
    private TextView tvFree;
    private TextView tvOther;

    @Override
    protected void onStartLoading()  {

    }

    @Override
    public void initViews() {
        // Each lookup runs against contentView, so the layout must already be in place;
        // initListeners and initData dereference these fields and need this method to have run
        // first.
        tvGuoqi = (TextView) contentView.findViewById(R.id.tvGuoqi);
        tvJinrong = (TextView)contentView.findViewById(R.id.tvJinrong);
        tvIt = (TextView)contentView.findViewById(R.id.tvIt);
        tvXues = (TextView)contentView.findViewById(R.id.tvXues);
        tvMeiti = (TextView)contentView.findViewById(R.id.tvMeiti);
        tvCanyin = (TextView)contentView.findViewById(R.id.tvCanyin);
        tvLingshou = (TextView)contentView.findViewById(R.id.tvLingshou);
        tvYundong = (TextView)contentView.findViewById(R.id.tvYundong);
        tvJiaoyu = (TextView)contentView.findViewById(R.id.tvJiaoyu);
        tvYiyao = (TextView)contentView.findViewById(R.id.tvYiyao);
        tvQiche = (TextView)contentView.findViewById(R.id.tvQiche);
        tvZhizao = (TextView)contentView.findViewById(R.id.tvZhizao);
        tvFree = (TextView)contentView.findViewById(R.id.tvFree);
        tvOther = (TextView)contentView.findViewById(R.id.tvOther);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        // All fourteen options share this fragment as listener, so onClick tells them apart only
        // through viewToValueMap.
        tvGuoqi.setOnClickListener(this);
        tvJinrong.setOnClickListener(this);
        tvIt.setOnClickListener(this);
        tvXues.setOnClickListener(this);
        tvMeiti.setOnClickListener(this);
        tvCanyin.setOnClickListener(this);
        tvLingshou.setOnClickListener(this);
        tvYundong.setOnClickListener(this);
        tvJiaoyu.setOnClickListener(this);
        tvYiyao.setOnClickListener(this);
        tvQiche.setOnClickListener(this);
        tvZhizao.setOnClickListener(this);
        tvFree.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    @Override
    public void initData() {
        valueToViewMap = new HashMap<>(16);
        valueToViewMap.put("SOE",tvGuoqi);
        valueToViewMap.put("Financial",tvJinrong);
        valueToViewMap.put("IT",tvIt);
        valueToViewMap.put("Student",tvXues);
        valueToViewMap.put("Media",tvMeiti);
        valueToViewMap.put("Repast",tvCanyin);
        valueToViewMap.put("Retail",tvLingshou);
        valueToViewMap.put("Sport",tvYundong);
        valueToViewMap.put("Education",tvJiaoyu);
        valueToViewMap.put("Medicine",tvYiyao);
        valueToViewMap.put("Car",tvQiche);
        valueToViewMap.put("Manufacturing",tvZhizao);
        valueToViewMap.put("Freedom",tvFree);
        valueToViewMap.put("Other",tvOther);

        viewToValueMap = new HashMap<>(16);
        viewToValueMap.put(tvGuoqi,"SOE");
        viewToValueMap.put(tvJinrong,"Financial");
        viewToValueMap.put(tvIt,"IT");
        viewToValueMap.put(tvXues,"Student");
        viewToValueMap.put(tvMeiti,"Media");
        viewToValueMap.put(tvCanyin,"Repast");
        viewToValueMap.put(tvLingshou,"Retail");
        viewToValueMap.put(tvYundong,"Sport");
        viewToValueMap.put(tvJiaoyu,"Education");
        viewToValueMap.put(tvYiyao,"Medicine");
        viewToValueMap.put(tvQiche,"Car");
        viewToValueMap.put(tvZhizao,"Manufacturing");
        viewToValueMap.put(tvFree,"Freedom");
        viewToValueMap.put(tvOther,"Other");

        // The saved job code picks the view to pre-select; an empty or unknown code matches no
        // key, so nothing is highlighted.
        String oldValue = UserDnaInfoPrefs.from().getJob();
        setOldValue(oldValue);
        View view = valueToViewMap.get(oldValue);
        if (view != null){
            view.setSelected(true);
        }

    }

    @Override
    public int getLayoutId() {
        return (R.layout.bitauto__fragment_helpfiltercar_profession);
    }

    @Override
    public void onClick(View v) {
        String value = viewToValueMap.get(v);
        setNewValue(value);
        // The previous code is read before the save below; after the save it would already be the
        // new code and the earlier highlight would never be cleared. Example: saved "IT", user
        // taps tvJinrong, so value is "Financial", tvIt is deselected, then "Financial" and
        // tvJinrong's text are saved.
        String oldValue = UserDnaInfoPrefs.from().getJob();
        if (!TextUtils.isEmpty(oldValue)){
            View tv = valueToViewMap.get(oldValue);
            if (tv != null){
                tv.setSelected(false);
            }
        }
        // The code and the option's displayed text are written in one chained save, so the two
        // stored fields always describe the same option.
        UserDnaInfoPrefs.from().setJob(value).setJobText(((TextView)v).getText().toString()).save();

        // Selecting after the deselect means tapping the option that is already chosen still
        // leaves it highlighted.
        v.setSelected(true);
        // finished receives a fixed label string that identifies this edit.
        super.finished("修改页-修改职业");
    }

}
