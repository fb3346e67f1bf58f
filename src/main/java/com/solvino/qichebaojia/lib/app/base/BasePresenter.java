package com.solvino.qichebaojia.lib.app.base; public class BasePresenter { } // PLACEHOLDER
