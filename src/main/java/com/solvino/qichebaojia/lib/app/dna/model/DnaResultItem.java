package com.solvino.qichebaojia.lib.app.dna.model; public class DnaResultItem { } // PLACEHOLDER
