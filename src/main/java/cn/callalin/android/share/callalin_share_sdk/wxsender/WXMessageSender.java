/*
 * Builds a WeChat OpenSDK request from the caller's data, sends it and reports the boolean result
 * to an optional callback. Both public methods go through send. send creates a fresh IWXAPI on
 * every call from the app context and the configured app id, so no API object is kept between
 * requests. The callback learns only whether the request was handed off, never WeChat's later
 * answer to it.
 */
package cn.callalin.android.share.callalin_share_sdk.wxsender;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage;
import cn.callalin.android.share.callalin_share_sdk.wxcallback.LaunchProgramCallback;
import cn.callalin.android.share.callalin_share_sdk.wxcallback.SubscribeMessageCallback;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends requests to WeChat under the app's WeChat app id; the callback hears whether WeChat took
 * the request (it does not when WeChat is not installed).
 */
public class WXMessageSender {

    public void sendSubscribeMessage(WXSubscribeMessage message, SubscribeMessageCallback callback) {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = message.scene;
        req.templateID = message.templateId;
        req.reserved = message.reserved;
        // The result is taken before the callback runs, so a null callback still sends the
        // request.
        boolean sent = send(req);
        if (callback != null) {
            callback.onResult(sent);
        }
    }

    public void launchMiniProgram(WXLaunchProgramData data, LaunchProgramCallback callback) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // OpenSDK reads the mini program's id from the userName field.
        req.userName = data.getId();
        req.path = data.getPath();
        req.miniprogramType = data.getMiniprogramType();
        boolean sent = send(req);
        if (callback != null) {
            callback.onResult(sent);
        }
    }

    private static boolean send(BaseReq req) {
        // The WeChat app id is looked up in the app config under the key wechat_share_appKey on
        // every send.
        IWXAPI api = WXAPIFactory.createWXAPI(CallalinConfig.getContext(), AppUtils.getConfig("wechat_share_appKey", true));
        // Short-circuit: when WeChat is not installed, sendReq is never called and the result is
        // false.
        return api.isWXAppInstalled() && api.sendReq(req);
    }
}
