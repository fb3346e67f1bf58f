/*
 * Shows a QueryAfterDialog after a query, optionally preceded by an ad with id AD_ID. Callers set
 * bsId, orderId and noteStr, then call show. If the CompeteSerialLoader is absent or reports no
 * ad, the dialog appears at once. Otherwise the ad is loaded, and its listener falls back to the
 * dialog when the ad is cancelled or fails to load, and finishes the activity once the ad is
 * dismissed.
 */
package cn.callalin.bitauto.controller;

import android.app.Activity;
import android.app.Dialog;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.sdk.advert.ad.AdDialogListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.bitauto.view.QueryAfterDialog;

import java.util.List;

public class QueryAfterController {

    /**
     * Owner of the dialog, and the activity that onAdDismiss finishes.
     */
    Activity activity;
    private int bsId; //車型id
    private String noteStr;
    private String orderId;
    private CompeteSerialLoader competeSerialLoader;



    public QueryAfterController(Activity activity, CompeteSerialLoader competeSerialLoader) {
        this.activity = activity;
        this.competeSerialLoader = competeSerialLoader;

    }


    public static final int AD_ID = 139;

    /**
     * 预加载广告
     */
    public void preLoadAd (){
        AdManager.getInstance().addToPreload(AD_ID);
    }


    public void setBsId(int bsId) {
        this.bsId = bsId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setNoteStr(String noteStr) {
        this.noteStr = noteStr;
    }

    public void show(){
        // 需要展示广告时先加载广告，否则直接弹出对话框
        if(competeSerialLoader == null || competeSerialLoader.isShowAd() == false){
            showCompeteDialog();
        }else {
            AdOptions options = new AdOptions.Builder(AD_ID).build();
            // The ad is attached to AppConfig.getCurrentActivity() rather than the stored
            // activity, and its outcome arrives through adDialogListener.
            AdManager.getInstance().loadAd(AppConfig.getCurrentActivity(), options, adDialogListener);
        }
    }

    public void showCompeteDialog() {
        // The dialog reads bsId, orderId and noteStr when it is built, so the setters must be
        // called before show.
        QueryAfterDialog queryAfterDialog = new QueryAfterDialog(activity, competeSerialLoader, bsId,orderId,noteStr);
        queryAfterDialog.show();

    }




    private AdDialogListener adDialogListener = new AdDialogListener() {

        /**
         * 广告展现
         *
         * @param ad     广告对象
         * @param dialog Dialog对象
         */
        @Override
        public void onDialogShow(Ad ad, Dialog dialog) {

        }

        /**
         * 广告未展示，改为弹出对话框
         *
         * @param reason 原因
         */
        @Override
        public void onDialogShowCancel(AdDialogListener.Reason reason) {
            // Cancellation and a load error both fall back to the same dialog, so the user still
            // gets it without the ad.
            showCompeteDialog();
        }

        /**
         * 广告加载
         *
         * @param o List<AdItemHandler> 广告数据列表
         */
        @Override
        public void onAdLoaded(List<AdItemHandler> o) {

        }

        /**
         * 广告加载出错，改为弹出对话框
         *
         * @param e 异常信息
         */
        @Override
        public void onReceiveError(Throwable e) {
            showCompeteDialog();
        }

        /**
         * 广告关闭后结束当前页面
         */
        @Override
        public void onAdDismiss() {
            // After the ad is closed the page ends; this path does not show the dialog.
            activity.finish();
        }

        /**
         * 离开应用
         */
        @Override
        public void onLeaveApp() {

        }
    };




}
