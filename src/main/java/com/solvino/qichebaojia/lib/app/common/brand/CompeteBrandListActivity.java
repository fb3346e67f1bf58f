package com.solvino.qichebaojia.lib.app.common.brand; public class CompeteBrandListActivity { } // PLACEHOLDER
