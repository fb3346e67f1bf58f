package com.solvino.qichebaojia.lib.utils; public class OnClickUtils { } // PLACEHOLDER
