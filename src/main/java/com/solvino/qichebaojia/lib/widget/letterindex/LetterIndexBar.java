package com.solvino.qichebaojia.lib.widget.letterindex; public class LetterIndexBar { } // PLACEHOLDER
