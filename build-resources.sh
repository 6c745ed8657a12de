#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path (main ones in
# target/classes, test-only ones in target/test-classes), runs aapt once over the app's, the
# AARs' and stubs/ resources (R into target/generated-sources/r, the resource package into
# target/app.ap_), and tells Robolectric where the manifest and that package are.
set -euo pipefail
cd "$(dirname "$0")"
aars=target/aar x=target/aar/x gen=target/generated-sources/r
rm -rf "$x" "$gen"
mkdir -p "$x" "$gen" target/classes target/test-classes/com/android/tools
res=() pkgs=()
for a in "$aars"/test/*.aar; do
  n=$(basename "$a" .aar)
  mkdir -p "$x/$n" && unzip -qo "$a" -d "$x/$n"
  out=target/test-classes
  [ -f "$aars/main/$n.aar" ] && out=target/classes
  [ -f "$x/$n/classes.jar" ] && unzip -qo "$x/$n/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -n "$(ls -A "$x/$n/res" 2>/dev/null)" ]; then
    res+=(-S "$x/$n/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/$n/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S stubs/res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F target/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/app.ap_" \
  > target/test-classes/com/android/tools/test_config.properties
