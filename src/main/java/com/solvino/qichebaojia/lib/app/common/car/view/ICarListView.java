package com.solvino.qichebaojia.lib.app.common.car.view; public interface ICarListView { } // PLACEHOLDER
