#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path, links
# the app's and the libraries' resources with Debian's aapt into R and a resource package, and tells
# Robolectric where they are. $1 is the build directory.
set -e
B="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
cd "$B"
mkdir -p aar gen classes test-classes/com/android/tools
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -d "aar/$n" ]; then
    mkdir -p "aar/$n" && unzip -qo "$f" -d "aar/$n"
    if [ -f "aar/$n/classes.jar" ]; then unzip -qo "aar/$n/classes.jar" -d classes -x 'META-INF/*'; fi
  fi
done
RES=""
PKGS=""
for d in aar/*; do
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" $RES -I /usr/share/android-framework-res/framework-res.apk \
  -J gen -F resources.ap_ --extra-packages "$(echo "$PKGS" | cut -c2-)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lw.windowdialer\n' \
  "$ROOT/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
