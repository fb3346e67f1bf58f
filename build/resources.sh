#!/usr/bin/env bash
# Unpacks the support library's AARs (classes into target/classes, resources beside them) and runs
# Debian's aapt over src/main/res and theirs: R classes of every R package the code imports, and the
# resource package (target/app.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-x
# The project's classes are compiled anew each build: stale ones of files now left out of the build
# would make javac read those files again. The support library's classes (android/) stay.
find $T/classes -mindepth 1 -maxdepth 1 ! -name android -exec rm -rf {} +
packages=(cn.callalin.android.account cn.callalin.android.advert_sdk cn.callalin.android.comment cn.callalin.android.common.chexian
  cn.callalin.android.core cn.callalin.android.framework.core cn.callalin.android.im cn.callalin.android.libui
  cn.callalin.android.optimuslib cn.callalin.android.qichetoutiao.lib cn.callalin.android.saturn
  cn.callalin.android.select.car cn.callalin.android.tufumall.lib cn.callalin.android.video
  cn.callalin.android.weibo cn.callalin.bitauto cn.callalin.calmetec cn.callalin.xiaomi.android.wz
  com.solvino.qichebaojia.lib)
res=(-S src/main/res)
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [[ ! -d $d || $aar -nt $d ]]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  fi
  # Libraries outside android/ lose their classes with the project's ones above: unpack each time.
  if [[ -f $d/classes.jar ]]; then
    unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' || [[ $? == 11 ]]  # exit 11: only META-INF
  fi
  if [[ -d $d/res && -n $(ls -A "$d/res") ]]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# androidx.test:monitor (Robolectric, test scope) is an AAR too
for aar in $(find ~/.m2/repository/androidx/test/monitor -name '*.aar' 2>/dev/null | sort | tail -1); do
  mkdir -p $T/test-classes; unzip -q -o -p "$aar" classes.jar > $T/aar-x/monitor.jar
  unzip -q -o $T/aar-x/monitor.jar -d $T/test-classes -x 'META-INF/*'
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [[ -d src/main/assets ]] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $T/app.ap_
