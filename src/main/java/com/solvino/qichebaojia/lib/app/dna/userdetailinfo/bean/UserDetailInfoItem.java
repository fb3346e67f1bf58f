package com.solvino.qichebaojia.lib.app.dna.userdetailinfo.bean; public class UserDetailInfoItem { } // PLACEHOLDER
