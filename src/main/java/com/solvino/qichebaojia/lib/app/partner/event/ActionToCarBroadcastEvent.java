package com.solvino.qichebaojia.lib.app.partner.event; public class ActionToCarBroadcastEvent { } // PLACEHOLDER
