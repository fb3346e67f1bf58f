package com.solvino.qichebaojia.lib.model.network.response; public class ConditionSelectCarResultRsp { } // PLACEHOLDER
