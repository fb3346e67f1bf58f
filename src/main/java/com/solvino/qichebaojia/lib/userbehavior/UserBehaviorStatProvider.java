package com.solvino.qichebaojia.lib.userbehavior; public class UserBehaviorStatProvider { } // PLACEHOLDER
