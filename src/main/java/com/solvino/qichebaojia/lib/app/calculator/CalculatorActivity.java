package com.solvino.qichebaojia.lib.app.calculator; public class CalculatorActivity { } // PLACEHOLDER
