package com.solvino.qichebaojia.lib.app.conditionselectcar; public class ConditionSelectCarActivity { } // PLACEHOLDER
