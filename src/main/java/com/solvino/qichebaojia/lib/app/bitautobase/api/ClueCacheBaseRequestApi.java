/*
 * Sends requests through all of the inherited cached request helpers, but to a different API host
 * and with a different sign key.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.api;

public abstract class ClueCacheBaseRequestApi<T> extends BitAutoCacheBaseRequestApi<T> {
    @Override
    protected String getApiHost() {
        return "http://api.example";
    }
    @Override
    protected String getSignKey() {
        return "CLUE_SIGN_KEY_PLACEHOLDER";
    }
}
