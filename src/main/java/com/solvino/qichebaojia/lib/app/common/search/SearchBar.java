package com.solvino.qichebaojia.lib.app.common.search; public class SearchBar { } // PLACEHOLDER
