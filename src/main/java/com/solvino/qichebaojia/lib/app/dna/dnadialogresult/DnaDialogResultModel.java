package com.solvino.qichebaojia.lib.app.dna.dnadialogresult; public class DnaDialogResultModel { } // PLACEHOLDER
