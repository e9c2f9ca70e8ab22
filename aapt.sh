#!/usr/bin/env bash
# generate-sources step (run by maven-antrun-plugin). Needs Debian packages: aapt, android-framework-res, unzip.
#  1. target/aar-files/*.aar (copied there by maven-dependency-plugin) -> target/aar/<name>/,
#     and every classes.jar (+ libs/*.jar) -> target/classes, so javac and surefire see the AAR classes
#  2. aapt (v1): app res + all AAR res -> target/generated-sources/r/**/R.java
#     (app package + every AAR package with a non-empty R.txt) and target/app.ap_ (resource APK for Robolectric)
set -euo pipefail
TARGET="$1"
BASEDIR="$(cd "$(dirname "$0")" && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
CLASSES="$TARGET/classes"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/app.ap_"

rm -rf "$TARGET/aar"
mkdir -p "$TARGET/aar" "$CLASSES"
res_args=(-S "$BASEDIR/src/main/res")   # app first: first -S wins on duplicate names
pkgs=()
for aar in "$TARGET"/aar-files/*.aar; do
  d="$TARGET/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an AAR with a non-empty R.txt has code that reads <its package>.R at runtime
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

assets=()
if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets"); fi

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$APK"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs; R.java for com.smart.huidong + ${#pkgs[@]} library packages; $APK"
