package com.solvino.qichebaojia.lib.app.dna; public class DnaStaticData { } // PLACEHOLDER
