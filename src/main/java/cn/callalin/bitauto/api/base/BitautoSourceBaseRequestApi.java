/*
 * Base for dealer source requests whose request call either returns a T or throws.
 */
package cn.callalin.bitauto.api.base;

/**
 * A request to the dealer source API that gives one result.
 */
public abstract class BitautoSourceBaseRequestApi<T> extends BitautoSourceBaseApi {

    public abstract T request() throws Exception;
}
