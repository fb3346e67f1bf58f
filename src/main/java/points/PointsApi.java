/*
 * Fetches the logged-in user's points balance from a points service, using BaseApi for the HTTP
 * call. getApiHost and getSignKey tell that base which host and signing key to use. getBalance
 * returns null without touching the network when no user is logged in.
 */
package points;

import app.util.Logger2;

import cn.callalin.android.core.api.BaseApi;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.taskcenter.mvp.model.BalanceModel;

import com.alibaba.fastjson.JSONObject;

public class PointsApi extends BaseApi {

    public static final String RELEASE_API_HOST = "https://api.points.example";
    public static final String DEBUG_API_HOST = "http://api-test.points.example";

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @Override
    public String getSignKey() {
        return SIGN_KEY;
    }

    @Override
    public String getApiHost() {
        // The debug flag picks the plain-HTTP test host; otherwise the release HTTPS host is used.
        if (CallalinConfig.isDebug()) {
            return DEBUG_API_HOST;
        }
        return RELEASE_API_HOST;
    }

    public BalanceModel getBalance() throws InternalException, ApiException, HttpException {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // Without a current user the request is skipped, and the logged message says the user is
        // not logged in and points cannot be fetched.
        if (user == null) {
            Logger2.d("jifen","当前用户未登录,不能获取积分");
        return null;
        }
        ApiResponse response = httpGet("/api/open/money/balance.htm");

        JSONObject data = response.getData();
        // A response with no data object gives null rather than a model, and exceptions from
        // httpGet pass to the caller through the declared throws.
        if (data != null) {
            return new BalanceModel(data.getDouble("money"));
        } else {
            return null;
        }
    }

}
