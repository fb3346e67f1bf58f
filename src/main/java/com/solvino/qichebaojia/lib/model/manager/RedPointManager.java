package com.solvino.qichebaojia.lib.model.manager; public class RedPointManager { } // PLACEHOLDER
