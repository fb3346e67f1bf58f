package com.solvino.qichebaojia.lib.app.rank.presenter; public class SalesRankingByGroupPresenter { } // PLACEHOLDER
