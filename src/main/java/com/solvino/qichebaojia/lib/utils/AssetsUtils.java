package com.solvino.qichebaojia.lib.utils; public class AssetsUtils { } // PLACEHOLDER
