/*
 * Produces one result of type D; any thrown exception goes to onFailure.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice;

public interface BitautoDataLoader<D> {

    D loadData() throws Exception;
}
