package com.solvino.qichebaojia.lib.app.configuration.widget; public class ConfigurationRecyclerView { } // PLACEHOLDER
