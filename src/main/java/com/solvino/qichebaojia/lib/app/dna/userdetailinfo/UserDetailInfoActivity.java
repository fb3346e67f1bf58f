package com.solvino.qichebaojia.lib.app.dna.userdetailinfo; public class UserDetailInfoActivity { } // PLACEHOLDER
