#!/usr/bin/env bash
# android-res.sh BASEDIR TARGET APP_PKG FRAMEWORK_APK
# BASEDIR is the project's top: src/main/res, src/main/AndroidManifest.xml, stubs/*/res
# Called by maven-antrun-plugin (generate-sources) after maven-dependency-plugin copied every
# AAR (transitive) to TARGET/aar-files/.
#  - unzips each AAR's res/, AndroidManifest.xml, R.txt to TARGET/aars/<group.artifact-version>/
#  - Debian's aapt: app res + every AAR's res (--auto-add-overlay), R.java for the app package
#    and for every AAR package that has resources (--extra-packages), resources apk
#  - writes com/android/tools/test_config.properties (read by Robolectric) into TARGET/test-classes
set -euo pipefail
BASEDIR=$1; TARGET=$2; APP_PKG=$3; FRAMEWORK=$4
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
command -v aapt >/dev/null || { echo "aapt not found: run build/setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: run build/setup.sh (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$GEN" "$AARS"
for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -d "$AARS/$n" ]; then
    unzip -q -o "$f" 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$AARS/$n" 2>/dev/null || true
  fi
done

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
# stand-ins whose callers read their R: stubs/<lib>/res with the package of stubs/<lib>/AndroidManifest.xml
for d in "$BASEDIR"/stubs/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  res_args+=(-S "$d/res")
  pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
done
# packages of the app itself whose R the code imports
[ -f "$BASEDIR/build/r-packages.txt" ] && pkgs+=($(cat "$BASEDIR/build/r-packages.txt"))
# material first, so that its definitions win where material and appcompat both define one
for d in $(ls -d "$AARS"/*.material-* 2>/dev/null; ls -d "$AARS"/*/ | grep -v '\.material-'); do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  # only libraries that have resource symbols (non-empty R.txt) need an R class
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$TARGET/resources.ap_"

# the project keeps its own com/ralrivo/hy/Manifest.java (the push permissions): drop aapt's copy
rm -f "$GEN/${APP_PKG//.//}/Manifest.java"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
EOP
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs; R for $APP_PKG:$extra"
