package com.solvino.qichebaojia.lib.widget.loadmore; public class LoadMoreView { } // PLACEHOLDER
