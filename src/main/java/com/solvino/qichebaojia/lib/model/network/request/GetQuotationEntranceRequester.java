package com.solvino.qichebaojia.lib.model.network.request; public class GetQuotationEntranceRequester { } // PLACEHOLDER
