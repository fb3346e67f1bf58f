package com.solvino.qichebaojia.lib.utils; public class TypeReference { } // PLACEHOLDER
