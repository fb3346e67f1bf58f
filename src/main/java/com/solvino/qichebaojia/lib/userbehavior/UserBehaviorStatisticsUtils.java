package com.solvino.qichebaojia.lib.userbehavior; public class UserBehaviorStatisticsUtils { } // PLACEHOLDER
