package com.solvino.qichebaojia.lib.app.bitautobase.api; public class PageModel { } // PLACEHOLDER
