#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path
# (target/classes) and makes R for the app and for each AAR, plus the resource apk that
# Robolectric loads. Run by Maven in generate-sources.
set -e
t=target
mkdir -p "$t/classes" "$t/generated-sources/aapt"
res="-S src/main/res"
pkgs=""
for aar in "$t"/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    find "$d/res" -name '*.xml' -exec sed -i 's|<id name=\("[^"]*"\)[^>]*/>|<item type="id" name=\1/>|g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay ${pkgs:+--extra-packages "${pkgs#:}"} $res \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/aapt" -F "$t/app.apk"
