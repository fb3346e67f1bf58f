package com.solvino.qichebaojia.lib.app.common.serial.presenter; public class SerialListPresenter { } // PLACEHOLDER
