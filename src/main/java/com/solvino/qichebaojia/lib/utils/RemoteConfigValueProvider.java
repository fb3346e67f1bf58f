package com.solvino.qichebaojia.lib.utils; public class RemoteConfigValueProvider { } // PLACEHOLDER
