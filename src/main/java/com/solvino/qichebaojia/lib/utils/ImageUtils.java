package com.solvino.qichebaojia.lib.utils; public class ImageUtils { } // PLACEHOLDER
