package com.solvino.qichebaojia.lib.app.nearby; public class NearbyDealerListActivity { } // PLACEHOLDER
