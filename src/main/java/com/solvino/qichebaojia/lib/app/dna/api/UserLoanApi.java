/*
 * Posts a caller-built string as-is through the encrypted POST helper to the loan endpoint and
 * returns only the response's success flag.
 */
package com.solvino.qichebaojia.lib.app.dna.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.app.bitautobase.api.ClueCacheBaseRequestApi;

public class UserLoanApi extends ClueCacheBaseRequestApi<Boolean> {
    /**
     * DnaDataService passes the saved detail-info JSON after adding an orderId key.
     */
    private String content;

    public UserLoanApi(String content) {
        this.content = content;
    }

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        String url = "/api/open/user/loan.htm";

        ApiResponse response = httpPostEncrypted(url, content);
        return response.isSuccess();
    }
}
