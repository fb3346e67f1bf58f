package com.solvino.qichebaojia.lib.app.base; public class BaseActivity { } // PLACEHOLDER
