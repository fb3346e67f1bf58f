package com.solvino.qichebaojia.lib.order; public class OrderType { } // PLACEHOLDER
