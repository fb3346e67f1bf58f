/*
 * Records a unique-visitor count for one page type by POSTing pageType to a fixed count path and
 * returning the reply's boolean data field. The page type is set at construction and can be
 * changed with setPageType before the next request.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import java.util.ArrayList;
import java.util.List;

public class CountUVAddApi extends BitAutoCacheBasePostApi<Boolean> {

    private int pageType;

    public CountUVAddApi(int pageType){
        this.pageType=pageType;
    }

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The page type is sent as its decimal string, e.g. 3 becomes "3".
        params.add(new NameValuePair("pageType", "" + pageType));
        ApiResponse apiResponse = httpPost("/api/open/count-uv/add.htm", params);

        // fastjson's getBooleanValue yields false when the data key is absent or null, so a reply
        // without data reads as false.
        return apiResponse.getJsonObject().getBooleanValue("data");
    }

    public void setPageType(int pageType)
    {
        this.pageType=pageType;
    }
}
