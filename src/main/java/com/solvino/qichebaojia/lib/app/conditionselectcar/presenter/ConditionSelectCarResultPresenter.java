package com.solvino.qichebaojia.lib.app.conditionselectcar.presenter; public class ConditionSelectCarResultPresenter { } // PLACEHOLDER
