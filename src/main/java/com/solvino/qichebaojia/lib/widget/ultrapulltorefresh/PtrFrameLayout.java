package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh; public class PtrFrameLayout { } // PLACEHOLDER
