#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the served AARs, puts their classes on the class path (target/classes, Robolectric's
# androidx.test:monitor into target/test-classes) and runs aapt over the app's and the AARs'
# resources, giving R for the app and each library package and target/resources.ap_.
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() pkgs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir="$target/aar/$name"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  out="$target/classes"; case $name in *.monitor-*|*.espresso-*) out="$target/test-classes";; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out" >/dev/null
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$out" = "$target/classes" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The project keeps its own copy of the generated Manifest class (src/main/java/com/dordalia/app/Manifest.java).
rm -f "$target/generated-sources/r/com/dordalia/app/Manifest.java"
