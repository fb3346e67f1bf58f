/*
 * Calls the task service's treasure-box endpoints. getRemain reads a countdown in seconds, and
 * openTreasureBox asks for the box to be opened. Both return null with no network call when no
 * user is logged in. getApiHost switches between the test and release hosts on the debug flag.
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
import cn.callalin.android.jifen.lib.taskcenter.mvp.model.OpenTreasureBoxModel;
import cn.callalin.android.jifen.lib.taskcenter.mvp.model.RemainModel;

import com.alibaba.fastjson.JSONObject;

public class TreasureApi extends BaseApi {

    @Override
    public String getApiHost() {
        if (CallalinConfig.isDebug()) {
            return "http://api-test.tasks.example";
        }

        return "https://api.tasks.example";
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }


    public RemainModel getRemain() throws InternalException, ApiException, HttpException {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // This is the same login guard and log message as the points balance call.
        if (user == null) {
            Logger2.d("jifen","当前用户未登录,不能获取积分");
            return null;
        }
        ApiResponse response = httpGet("/api/open/treasure-box/count-down.htm");

        JSONObject data = response.getData();
        // Only the "seconds" field of the data object is read, as a long; a response without data
        // gives null.
        if (data != null) {
            return new RemainModel(data.getLong("seconds"));
        } else {
            return null;
        }
    }

    public OpenTreasureBoxModel openTreasureBox() throws InternalException, ApiException, HttpException {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            Logger2.d("jifen","当前用户未登录,不能获取积分");
            return null;
        }
        // httpGetData maps the response data straight onto OpenTreasureBoxModel, unlike getRemain,
        // which builds its model field by field.
        return httpGetData("/api/open/treasure-box/open.htm", OpenTreasureBoxModel.class);
    }

}
