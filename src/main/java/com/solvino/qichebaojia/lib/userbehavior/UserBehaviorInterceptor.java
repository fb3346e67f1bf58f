package com.solvino.qichebaojia.lib.userbehavior; public class UserBehaviorInterceptor { } // PLACEHOLDER
