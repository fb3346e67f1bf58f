/*
 * Fetches the choosable oils as one OilTypeData from the refuelling service. The two quick-pick
 * oil numbers sit in a static Companion object as fixed strings, so reading them needs no request.
 */
package cn.callalin.calmetec.chezhubang.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.calmetec.chezhubang.model.OilTypeData;

/**
 * The oils one can choose; the two most common ones are offered as quick picks.
 */
public class OilApi extends BaseApi {

    /**
     * A single shared Companion, reached as OilApi.Companion; its private constructor keeps it the
     * only instance.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The first quick pick: 92 gasoline. */
        public String getFirstOilType() {
            return "92";
        }

        /** The second quick pick: 95 gasoline. */
        public String getSecondOilType() {
            return "95";
        }
    }

    @Override
    protected String getApiHost() {
        return "https://chezhubang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public OilTypeData requestOilTypes() throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/gas/oil-types.htm", OilTypeData.class);
    }
}
