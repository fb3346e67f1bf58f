package com.solvino.qichebaojia.lib.app.common.serial; public class SerialDetailActivity { } // PLACEHOLDER
