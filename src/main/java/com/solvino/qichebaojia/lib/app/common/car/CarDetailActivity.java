package com.solvino.qichebaojia.lib.app.common.car; public class CarDetailActivity { } // PLACEHOLDER
