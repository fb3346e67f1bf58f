package com.solvino.qichebaojia.lib.model.network.response; public class ThirdPartyClueTypeRsp { } // PLACEHOLDER
