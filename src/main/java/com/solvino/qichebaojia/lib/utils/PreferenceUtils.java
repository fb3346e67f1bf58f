package com.solvino.qichebaojia.lib.utils; public class PreferenceUtils { } // PLACEHOLDER
