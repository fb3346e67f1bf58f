/*
 * Final page of the DNA result pager, offering share targets and two exits. onCreateView inflates
 * the layout, assignViews caches the views, and init builds one shared share map and result
 * listener before wiring each button. The scan button broadcasts a finish action and closes the
 * host activity. The modify button starts a new DnaActivity and closes this one. Each share layout
 * logs an event and passes the same map and listener to ShareManager with a different ShareType.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.choosecarhelper.DnaActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class DnaResultLastItemFragment extends Fragment {
    private LinearLayout layoutWechat;
    private LinearLayout layoutFriends;
    private LinearLayout layoutQQ;
    private LinearLayout layoutWeibo;
    private Button btnScan;
    private Button btnModifyDna;
    /**
     * Filled once in init and reused by all four share targets; it holds only a description and an
     * icon address.
     */
    HashMap<String, String> shareMap;
    /**
     * One listener for every share target; it reports completion, error or cancel as a toast on
     * the current activity.
     */
    PlatformActionListener shareListener;

    private void assignViews(View view) {
        btnScan = (Button) view.findViewById(R.id.btnScan);
        btnModifyDna = (Button) view.findViewById(R.id.btnModifyDna);
        layoutWechat = (LinearLayout) view.findViewById(R.id.layoutWechat);
        layoutFriends = (LinearLayout) view.findViewById(R.id.layoutFriends);
        layoutQQ = (LinearLayout) view.findViewById(R.id.layoutQQ);
        layoutWeibo = (LinearLayout) view.findViewById(R.id.layoutWeibo);
    }

    /**
     * Needs assignViews to have run first, because every listener below is attached to a cached
     * view.
     */
    private void init() {
        shareMap = new HashMap<String, String>();
        shareMap.put("description", "填写买车DNA,寻找最适合您的座驾");
        shareMap.put("iconUrl", "http://cdn.example/buyer-dna/resource/banner/iconShare.png");
        shareListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Toast.makeText(CallalinConfig.getCurrentActivity(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(CallalinConfig.getCurrentActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(CallalinConfig.getCurrentActivity(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        };

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast is sent only when a current activity exists, but the host activity
                // is finished in either case.
                Intent intent = new Intent("cn.callalin.bitauto.ACTION_FIRST_USER_INFO_FINISH");
                if (CallalinConfig.getCurrentActivity() != null) {
                    CallalinConfig.getCurrentActivity().sendBroadcast(intent);
                }
                getActivity().finish();
            }
        });

        btnModifyDna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击修改信息");
                // Starts a fresh DnaActivity and then finishes this one, so pressing back does not
                // return to the result page.
                Intent intent = DnaActivity.newIntent(getActivity(), false);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享微信");
                // All four targets use the same share id, map and listener; only the ShareType
                // argument differs.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult_lastitem, null);
        assignViews(view);
        init();
        return view;
    }
}
