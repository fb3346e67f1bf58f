package com.solvino.qichebaojia.lib.app.rank.view; public interface ISalesRankingByGroupView { } // PLACEHOLDER
