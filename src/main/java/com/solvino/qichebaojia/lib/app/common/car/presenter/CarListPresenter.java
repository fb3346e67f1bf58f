package com.solvino.qichebaojia.lib.app.common.car.presenter; public class CarListPresenter { } // PLACEHOLDER
