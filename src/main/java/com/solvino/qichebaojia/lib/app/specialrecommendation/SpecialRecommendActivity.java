package com.solvino.qichebaojia.lib.app.specialrecommendation; public class SpecialRecommendActivity { } // PLACEHOLDER
