#!/bin/sh
# Unpacks the support-library AARs (classes into target/classes, androidx.test's into
# target/test-classes) and links the app's resources with theirs through Debian's aapt,
# writing R for every package and target/resources.ap_ for Robolectric.
# usage: sh build/android.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
T=$1
FW=$2
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=""
PKGS="com.ralsadex.launcherpro:com.ralsadex.tw.client:com.ralsadex.settings"
for kind in main test; do
  for a in "$T/aar/$kind"/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/x/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    dest="$T/classes"
    [ "$kind" = test ] && dest="$T/test-classes"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
    if [ "$kind" = main ]; then
      [ -d "$d/res" ] && RES="$RES -S $d/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
  done
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res $RES $ASSETS --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
