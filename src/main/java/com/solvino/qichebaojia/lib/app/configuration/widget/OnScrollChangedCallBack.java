package com.solvino.qichebaojia.lib.app.configuration.widget; public class OnScrollChangedCallBack { } // PLACEHOLDER
