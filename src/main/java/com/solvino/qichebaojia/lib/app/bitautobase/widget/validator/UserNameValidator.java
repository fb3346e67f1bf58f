package com.solvino.qichebaojia.lib.app.bitautobase.widget.validator; public class UserNameValidator { } // PLACEHOLDER
