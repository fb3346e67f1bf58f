package com.solvino.qichebaojia.lib.model.network; public class McbdCacheRequester { } // PLACEHOLDER
