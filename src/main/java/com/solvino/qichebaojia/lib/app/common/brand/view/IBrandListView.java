package com.solvino.qichebaojia.lib.app.common.brand.view; public interface IBrandListView { } // PLACEHOLDER
