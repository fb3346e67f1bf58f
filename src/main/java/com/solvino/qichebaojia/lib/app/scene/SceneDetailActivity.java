package com.solvino.qichebaojia.lib.app.scene; public class SceneDetailActivity { } // PLACEHOLDER
