package com.solvino.qichebaojia.lib.app.base; public class SimpleSectionedBaseAdapter { } // PLACEHOLDER
