package com.solvino.qichebaojia.lib.widget.pinnedheaderlistview; public class PinnedHeaderListView { } // PLACEHOLDER
