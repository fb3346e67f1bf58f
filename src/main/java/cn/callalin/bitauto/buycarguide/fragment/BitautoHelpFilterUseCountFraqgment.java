/*
 * Lets the user pick how many people the car will carry from six text options, and saves the
 * choice. Two maps link each option view to its stored value ("1", "3", "3-5", "6-7", "8-9", "0")
 * and back. onCreateView assigns the views, builds the maps and then reselects the saved value. A
 * tap deselects the old choice, stores the value and its label in UserInfoPrefs, marks the tapped
 * view and hands navigation to the host.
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

public class BitautoHelpFilterUseCountFraqgment extends BitautoBuycarFragment implements View.OnClickListener {

   private TextView tvOne; // 1人
   private TextView tvThree;
   private TextView tvFive; // 3-5人
   private TextView tvSeven; // 6-7人
   private TextView tvNine; // 8-9人
   private TextView tvInlimit; // 没有限制
   /**
    * Maps a stored value to its option view; a saved value not in it selects nothing.
    */
   private HashMap<String, View> valueToViewMap;
   private HashMap<View, String> viewToValueMap;
   private UserInfoPrefs userInfoPrefs;

   /**
    * Must run before initViewAndValues, because the maps are keyed by these view references.
    */
   private void assignViews(View contentView) {
      tvOne = (TextView) contentView.findViewById(R.id.tvOne);
      tvThree = (TextView) contentView.findViewById(R.id.tvThree);
      tvFive = (TextView) contentView.findViewById(R.id.tvFive);
      tvSeven = (TextView) contentView.findViewById(R.id.tvSeven);
      tvNine = (TextView) contentView.findViewById(R.id.tvNine);
      tvInlimit = (TextView) contentView.findViewById(R.id.tvInlimit);
      tvOne.setOnClickListener(this);
      tvThree.setOnClickListener(this);
      tvFive.setOnClickListener(this);
      tvSeven.setOnClickListener(this);
      tvNine.setOnClickListener(this);
      tvInlimit.setOnClickListener(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View contentView = inflater.inflate(R.layout.bitauto__fragment_helpfiltercar_usecount, null);
      assignViews(contentView);
      userInfoPrefs = new UserInfoPrefs(getActivity());
      initViewAndValues();
      initUiBySelectedValue();
      return contentView;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
   }

   @Override
   public void onClick(View v) {
      // Each of the six views given this listener is in the map, so val is always one of the six
      // values.
      String val = viewToValueMap.get(v);
      String planUse = userInfoPrefs.bitAutoPlanUse().get();
      if (!TextUtils.isEmpty(planUse)) {
         // Deselects the view of the previously saved value before the new one is saved.
         View lastView = valueToViewMap.get(planUse);
         if (lastView != null) {
           lastView.setSelected(false);
         }
      }
      ((UserInfoPrefs.UserInfoPrefsEditor) userInfoPrefs.edit().bitAutoPlanUse().put(val)).apply();
      ((UserInfoPrefs.UserInfoPrefsEditor) userInfoPrefs.edit().bitAutoPlanUseText().put(((TextView)v).getText().toString())).apply();
      v.setSelected(true);
      // lastSelectedView here and initialSelectedView in initUiBySelectedValue are inherited
      // fields that record the current and the starting choice.
      lastSelectedView = v;
      // With no host attached, the choice is saved but no navigation happens.
      if (iFragmentReplace != null) {
         // 从dna结果页过来，就要返回结果页，否则就跳转到下一个页面
         if(isFromDna) {
            checkIsNeedStatistics("修改页-修改用车人数");
            iFragmentReplace.onFragmentReplace(11, false);
         }
         else {
            // Otherwise the flow moves on with code 8.
            iFragmentReplace.onFragmentReplace(8, false);
         }
      }
   }

   private void initViewAndValues() {
      valueToViewMap = new HashMap<>(16);
      valueToViewMap.put("1",tvOne );
      valueToViewMap.put("3",tvThree );
      valueToViewMap.put("3-5",tvFive );
      valueToViewMap.put("6-7",tvSeven );
      valueToViewMap.put("8-9",tvNine );
      valueToViewMap.put("0",tvInlimit );
      viewToValueMap = new HashMap<>(16);
      viewToValueMap.put(tvOne,"1");
      viewToValueMap.put(tvThree,"3");
      viewToValueMap.put(tvFive,"3-5");
      viewToValueMap.put(tvSeven,"6-7");
      viewToValueMap.put(tvNine,"8-9");
      viewToValueMap.put(tvInlimit,"0");
   }

   private void initUiBySelectedValue() {
      String planUse = userInfoPrefs.bitAutoPlanUse().get();
      View lastView = valueToViewMap.get(planUse);
      // Recorded even when null, i.e. when nothing was saved yet or the saved value matches no
      // option.
      initialSelectedView = lastView;
      if (lastView != null) {
         lastView.setSelected(true);
      }
   }

   @Override
   public String getStatName() {
      return "dna打算载几人";
   }
}
