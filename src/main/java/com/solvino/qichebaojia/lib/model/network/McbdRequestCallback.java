package com.solvino.qichebaojia.lib.model.network; public interface McbdRequestCallback { } // PLACEHOLDER
