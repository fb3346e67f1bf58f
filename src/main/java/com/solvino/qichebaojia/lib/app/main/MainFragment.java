package com.solvino.qichebaojia.lib.app.main; public class MainFragment { } // PLACEHOLDER
