package com.solvino.qichebaojia.lib.app.base; public class BaseFragment { } // PLACEHOLDER
