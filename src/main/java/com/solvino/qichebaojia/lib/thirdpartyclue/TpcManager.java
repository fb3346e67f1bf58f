package com.solvino.qichebaojia.lib.thirdpartyclue; public class TpcManager { } // PLACEHOLDER
