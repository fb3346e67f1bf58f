package com.solvino.qichebaojia.lib.widget; public class HorizontalElementView { } // PLACEHOLDER
