package com.solvino.qichebaojia.lib.app.common.serial.view; public interface ISerialListView { } // PLACEHOLDER
