package com.solvino.qichebaojia.lib.model.network.request; public class GetQuotationTagRequester { } // PLACEHOLDER
