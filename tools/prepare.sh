#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of each AAR dependency
# on the class path (unzipped into target/classes, or target/test-classes for the
# test-only ones) and makes R.java and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
resdirs=() pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  if [ ! -d "$x" ]; then mkdir -p "$x"; unzip -q -o "$aar" -d "$x"; fi
  dest=$T/classes
  case "$name" in androidx.test.*) dest=$T/test-classes;; esac
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    resdirs+=(-S "$x/res")
    if [ -s "$x/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  fi
done
extra=$(IFS=:; echo "com.android.steelphone${pkgs[*]:+:${pkgs[*]}}")
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml \
  -S src/main/res "${resdirs[@]}" -A src/main/assets \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
