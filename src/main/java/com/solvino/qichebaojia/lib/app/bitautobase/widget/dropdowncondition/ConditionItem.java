package com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition; public class ConditionItem { } // PLACEHOLDER
