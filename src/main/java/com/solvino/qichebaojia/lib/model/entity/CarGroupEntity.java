package com.solvino.qichebaojia.lib.model.entity; public class CarGroupEntity { } // PLACEHOLDER
