package com.solvino.qichebaojia.lib.app.common.brand.presenter; public class BrandListPresenter { } // PLACEHOLDER
