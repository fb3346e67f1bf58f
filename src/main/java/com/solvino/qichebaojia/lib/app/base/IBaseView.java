package com.solvino.qichebaojia.lib.app.base; public interface IBaseView { } // PLACEHOLDER
