package com.solvino.qichebaojia.lib.thirdpartyclue; public class TpcContext { } // PLACEHOLDER
