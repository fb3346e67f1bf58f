package com.solvino.qichebaojia.lib.widget.toolbar; public class CustomToolBar { } // PLACEHOLDER
