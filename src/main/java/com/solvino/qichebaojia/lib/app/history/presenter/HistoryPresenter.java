package com.solvino.qichebaojia.lib.app.history.presenter; public class HistoryPresenter { } // PLACEHOLDER
