package com.solvino.qichebaojia.lib.app.calculator.model; public class CarInfoModel { } // PLACEHOLDER
