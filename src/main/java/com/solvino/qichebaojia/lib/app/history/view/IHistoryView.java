package com.solvino.qichebaojia.lib.app.history.view; public interface IHistoryView { } // PLACEHOLDER
