package com.solvino.qichebaojia.lib.userbehavior; public class UserBehaviorStatProviderA { } // PLACEHOLDER
