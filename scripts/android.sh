#!/bin/bash
# Usage: scripts/android.sh PROJECT_DIR (run by Maven in generate-sources, after dependency:build-classpath
# wrote target/aars.txt). Unpacks every AAR, links all res/ with aapt in one run (R.java for the app
# and every library package, target/resources.apk), writes target/android.properties (class path
# lists for Maven) and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
manifest=$base/src/main/AndroidManifest.xml
framework=/usr/share/android-framework-res/framework-res.apk
aars=$t/aars
gen=$t/generated-sources/r
cfg=$t/test-config

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }
[ -f "$manifest" ] || { echo "$manifest not found" >&2; exit 1; }

pkg_of() { sed -n 's/\(^\|.*[[:space:]]\)package="\([^"]*\)".*/\2/p' "$1" | head -n 1; }
app_pkg=$(pkg_of "$manifest")
[ -n "$app_pkg" ] || { echo "no package=\"...\" in $manifest" >&2; exit 1; }

mkdir -p "$aars" "$cfg/com/android/tools"
rm -rf "$gen"
mkdir -p "$gen"

res=()
[ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
pkgs=()
jars=()
n=0
# The list is one line, colon-separated, without a final newline: hence the "|| [ -n ]".
while IFS= read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  d=$aars/$(basename "$aar" .aar)-$(printf '%s' "$aar" | cksum | cut -d' ' -f1)
  # jar xf keeps the 1980 dates of the entries: a stamp of our own tells whether d is up to date.
  if [ ! "$d/.unpacked" -nt "$aar" ]; then
    rm -rf "$d"
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    touch "$d/.unpacked"
  fi
  [ -f "$d/classes.jar" ] && jars+=("$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(pkg_of "$d/AndroidManifest.xml")
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
done < <(tr ':' '\n' < "$t/aars.txt")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F "$t/resources.apk"

cat > "$cfg/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/resources.apk
android_custom_package=$app_pkg
PROPS

{
  echo "android.bootcp=$(IFS=:; echo "${jars[*]}")"
  echo "android.testcp=$(IFS=,; echo "${jars[*]}"),$cfg"
} > "$t/android.properties"
echo "android.sh: $n AARs, ${#jars[@]} jars, R for $app_pkg and ${extra//:/ }"
