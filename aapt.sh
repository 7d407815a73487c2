#!/usr/bin/env bash
# Run by the pom in target/ before compiling: unpacks each AAR's classes into the output folders
# (test-scope androidx.test ones into test-classes) and makes R.java and the resources apk with
# Debian's aapt from the app's resources and those of every AAR that has some.
set -e
rm -rf aar-x generated-sources/r
mkdir -p aar-x classes test-classes generated-sources/r
res=''
pkgs=''
for f in aar/*.aar; do
  d=aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  case $d in */androidx.test*) out=test-classes ;; *) out=classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ ! -f "$j" ] || unzip -qo "$j" -d "$out" -x 'META-INF/*'
  done
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
