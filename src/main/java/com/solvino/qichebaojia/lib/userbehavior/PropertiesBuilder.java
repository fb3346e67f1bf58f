package com.solvino.qichebaojia.lib.userbehavior; public class PropertiesBuilder { } // PLACEHOLDER
