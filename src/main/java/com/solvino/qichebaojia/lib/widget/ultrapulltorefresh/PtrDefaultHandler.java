package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh; public class PtrDefaultHandler { } // PLACEHOLDER
