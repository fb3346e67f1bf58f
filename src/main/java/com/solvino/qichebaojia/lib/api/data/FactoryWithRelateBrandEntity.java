/*
 * Pairs a list of factories with a list of related brands as one serializable result. The
 * accessors store and return both lists by reference, and neither list is checked against the
 * other.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class FactoryWithRelateBrandEntity implements Serializable {
    private static final long serialVersionUID = 1;
    private List<FactoryEntity> factorys;
    private List<RelateBrandsEntity> relateBrands ;

    public List<FactoryEntity> getFactorys() {
        return factorys;
    }

    public void setFactorys(List<FactoryEntity> factorys) {
        this.factorys = factorys;
    }

    public List<RelateBrandsEntity> getRelateBrands() {
        return relateBrands;
    }

    public void setRelateBrands(List<RelateBrandsEntity> relateBrands) {
        this.relateBrands = relateBrands;
    }
}
