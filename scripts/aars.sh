#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and target/aar-test, puts their classes on the
# class path (target/classes, or target/test-aar-classes for test AARs) and runs Debian's aapt:
# R for the app and for each AAR's package, and the resource apk Robolectric loads.
# androidx.fragment waits in target/fragment-classes until AndroidAnnotations has run (see pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/classes/androidx/fragment $T/fragment-classes
mkdir -p $T/classes $T/test-aar-classes $T/fragment-classes $T/generated-sources/r
res=(-S src/main/res)
pkgs=()
unpack() { # aar, dir for its classes
  local d=$T/aar-unpacked/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qqo "$d/classes.jar" -d "$2"; rm -rf "$2/META-INF"; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # the androidx AARs repeat the support library's resources: their R comes from those
  case "$(basename "$1")" in androidx.*) ;; *) if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi ;; esac
}
for a in $T/aar/*.aar; do
  case "$a" in *androidx.fragment.fragment.aar) unpack "$a" $T/fragment-classes ;; *) unpack "$a" $T/classes ;; esac
done
for a in $T/aar-test/*.aar; do unpack "$a" $T/test-aar-classes; done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --custom-package com.prirenor.soundboard.dome \
  --extra-packages "$extra" -F $T/resources.ap_
