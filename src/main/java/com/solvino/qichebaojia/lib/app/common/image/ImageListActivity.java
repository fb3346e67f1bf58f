package com.solvino.qichebaojia.lib.app.common.image; public class ImageListActivity { } // PLACEHOLDER
