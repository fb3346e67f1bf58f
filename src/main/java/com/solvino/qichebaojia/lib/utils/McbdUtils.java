package com.solvino.qichebaojia.lib.utils; public class McbdUtils { } // PLACEHOLDER
