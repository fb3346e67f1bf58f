package com.solvino.qichebaojia.lib.model.dao; public class McbdDB { } // PLACEHOLDER
