package com.solvino.qichebaojia.lib.widget; public class McbdProgressDialog { } // PLACEHOLDER
