package com.solvino.qichebaojia.lib.thirdpartyclue; public class TpcPostType { } // PLACEHOLDER
