package com.solvino.qichebaojia.lib.model.entity.db; public class History { } // PLACEHOLDER
