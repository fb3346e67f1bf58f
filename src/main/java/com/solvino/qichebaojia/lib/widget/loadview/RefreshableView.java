package com.solvino.qichebaojia.lib.widget.loadview; public class RefreshableView { } // PLACEHOLDER
