package com.solvino.qichebaojia.lib.app.favorite.view; public interface IFavoriteView { } // PLACEHOLDER
