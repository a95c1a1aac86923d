#!/usr/bin/env bash
# Unpacks the Android libraries (AARs, the pull-to-refresh apklib) that Maven copied to target/libs,
# puts their classes in target/classes, and runs aapt over the app's res with theirs:
# R for the app and each library package, and target/resources.ap_ that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/libs
gen=target/generated-sources/r
rm -rf "$out/unpacked" target/apklib
mkdir -p target/classes "$gen" target/apklib
res=(-S src/main/res)
pkgs=()
for lib in "$out"/*.aar "$out"/*.apklib; do
  [ -e "$lib" ] || continue
  name=$(basename "$lib"); name=${name%.*}
  dir="$out/unpacked/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$lib" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then (cd target/classes && unzip -q -o "../../$dir/classes.jar"); fi
  if [ -d "$dir/src" ]; then mkdir -p target/apklib/src && cp -r "$dir/src/." target/apklib/src/; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
aapt package -f -m --auto-add-overlay "${extra[@]}" -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
