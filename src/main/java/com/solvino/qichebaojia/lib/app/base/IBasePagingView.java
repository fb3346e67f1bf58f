package com.solvino.qichebaojia.lib.app.base; public interface IBasePagingView { } // PLACEHOLDER
