/*
 * Base for single-result POST requests that keeps the inherited request machinery but signs with
 * the shared Constant's order key SIGN_KEY_ORDER instead.
 */
package cn.callalin.bitauto.api.base;

import cn.callalin.bitauto.Constant;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;

public abstract class BitAutoCacheBasePostApi<T> extends BitAutoCacheBaseRequestApi<T> {
    @Override
    protected String getSignKey() {
        return Constant.instance().SIGN_KEY_ORDER;
    }
}
