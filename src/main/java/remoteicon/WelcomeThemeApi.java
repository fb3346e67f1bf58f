/*
 * Requests the welcome theme from PATH on the news API base and maps the response data onto a
 * RemoteIconEntity. RemoteIconLoader caches that entity and loads its icons.
 */
package remoteicon;

import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.home.remote.RemoteIconEntity;

public class WelcomeThemeApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/welcome/theme.htm";

    public RemoteIconEntity getWelcomeTheme() throws InternalException, ApiException, HttpException {
            return httpGetData(Uri.parse(PATH).toString(),
                    RemoteIconEntity.class);
    }

}
