package com.solvino.qichebaojia.lib.app.conditionselectcar.view; public interface IConditionSelectCarResultView { } // PLACEHOLDER
