package com.solvino.qichebaojia.lib.app.favorite.presenter; public class FavoritePresenter { } // PLACEHOLDER
