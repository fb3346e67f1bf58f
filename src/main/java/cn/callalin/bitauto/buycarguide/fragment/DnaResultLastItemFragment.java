/*
 * Builds the closing page of the DNA result pager: it inflates a layout with two navigation
 * buttons and four share entries, then attaches their listeners in init. Both buttons send an
 * ACTION_FIRST_USER_INFO_FINISH broadcast and finish the host activity; the modify button adds a
 * boolean extra under MODIFY_DNA_ACTION so receivers can tell the two apart. Each share entry logs
 * a statistics event and passes the same shareMap and shareListener to ShareManager, changing only
 * the ShareType. assignViews must run before init, because init sets listeners on the fields that
 * assignViews fills.
 */
package cn.callalin.bitauto.buycarguide.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class DnaResultLastItemFragment extends Fragment {

    /**
     * Used as the name of a boolean extra, not as an intent action; set to true only by the modify
     * button.
     */
    public final static String MODIFY_DNA_ACTION = "cn.callalin.bitauto.modifydna";

    private Button btnScan;
    private Button btnModifyDna;
    private LinearLayout layoutWechat;
    private LinearLayout layoutFriends;
    private LinearLayout layoutQQ;
    private LinearLayout layoutWeibo;

    /**
     * Built once in init and reused by all four share entries, so changing it affects every
     * platform.
     */
    HashMap<String, String> shareMap;
    PlatformActionListener shareListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the view is not attached here; the fragment manager adds
        // the returned view to the container.
        View view = inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult_lastitem, null);
        assignViews(view);
        // Must follow assignViews, since every listener registration in init dereferences the
        // button and layout fields.
        init();
        return view;
    }

    private void assignViews(View view) {
        btnScan = (Button) view.findViewById(R.id.btnScan);
        btnModifyDna = (Button) view.findViewById(R.id.btnModifyDna);
        layoutWechat = (LinearLayout) view.findViewById(R.id.layoutWechat);
        layoutFriends = (LinearLayout) view.findViewById(R.id.layoutFriends);
        layoutQQ = (LinearLayout) view.findViewById(R.id.layoutQQ);
        layoutWeibo = (LinearLayout) view.findViewById(R.id.layoutWeibo);
    }

    private void init() {
        // The map supplies the share content as "description" and "iconUrl" entries for
        // ShareManager to read.
        shareMap = new HashMap<>();
        shareMap.put("description", "填写买车DNA,寻找最适合您的座驾");
        shareMap.put("iconUrl", "http://partner.example/buyer-dna/resource/banner/iconShare.png");
        shareListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Drop the stored WeChat authorization once sharing through it has finished
                if ("cn.sharesdk.wechat.utils.WechatHandlerActivity".equals(hashMap.get("ShareActivityFullName"))) {
                    platform.removeAccount();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };

        // Unlike the modify button, this sends the broadcast through AppConfig's current activity
        // rather than getActivity. If that is null, the broadcast is skipped but the host activity
        // is still finished.
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Constant.instance().ACTION_FIRST_USER_INFO_FINISH);
                if(AppConfig.getCurrentActivity()!=null){
                    AppConfig.getCurrentActivity().sendBroadcast(intent);
                }
                getActivity().finish();
            }
        });
        btnModifyDna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached; in that case nothing is
                // sent or finished.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(Constant.instance().ACTION_FIRST_USER_INFO_FINISH);
                    // Receivers of the shared finish action read this extra to tell a modify
                    // request from the scan button, which sends the same action without it.
                    intent.putExtra(MODIFY_DNA_ACTION, true);
                    activity.sendBroadcast(intent);

                    // Finishing comes after the broadcast, so receivers are notified before this
                    // page closes.
                    activity.finish();
                }
            }
        });
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享微信");
                // All four share entries use the same "jiakaobaodian-dna" key and differ only in
                // ShareType.
                ShareManager.getInstance().share("jiakaobaodian-dna", ShareType.WeiXin, shareMap, shareListener);
            }
        });
        layoutFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享朋友圈");
                ShareManager.getInstance().share("jiakaobaodian-dna", ShareType.WeiXinMoment, shareMap, shareListener);
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享qq");
                ShareManager.getInstance().share("jiakaobaodian-dna", ShareType.QQ, shareMap, shareListener);
            }
        });
        layoutWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享新浪");
                ShareManager.getInstance().share("jiakaobaodian-dna", ShareType.Sina, shareMap, shareListener);
            }
        });
    }


}
