/*
 * Fetches one page of reputation rankings for the series competing with a given series and parses
 * it with PariseCompeteRankEntityListParser into a PageModel of PariseCompeteRankEntity. The
 * series is chosen through setSerialId before request(), which sends it as the only parameter.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.PariseCompeteRankEntity;
import com.solvino.qichebaojia.lib.api.data.PariseCompeteRankEntityListParser;

public class CarSerialReputationCompeteCarSerialReputationRankingApi extends McbdBaseApi{

    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public PageModel<PariseCompeteRankEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // An unset serialId is sent as "0", since the field is a primitive int.
        urlParamMap.put("serialId",String.valueOf(serialId));
        return getPageModelData("/api/open/v2/car-serial-reputation/compete-car-serial-reputation-ranking.htm",urlParamMap,new PariseCompeteRankEntityListParser());
    }
}
