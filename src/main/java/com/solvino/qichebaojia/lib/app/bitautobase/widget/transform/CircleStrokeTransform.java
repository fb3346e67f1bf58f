package com.solvino.qichebaojia.lib.app.bitautobase.widget.transform; public class CircleStrokeTransform { } // PLACEHOLDER
