#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the unpacked AARs' classes on the class path (target/classes),
# makes R for the app and for every library package with resources with Debian's aapt, and writes
# the resource apk and test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

mkdir -p "$t/aar"
for f in "$t"/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'assets/*' -d "$d" 2>/dev/null || true
done
stamp=$t/aar/.classes-unpacked
mkdir -p "$t/aar-classes"
if [ ! -f "$stamp" ] || [ -n "$(find "$t/aar" -name '*.jar' -newer "$stamp" | head -1)" ]; then
  find "$t/aar" -name '*.jar' | sort | while read -r jar; do
    unzip -qo "$jar" -x "META-INF/*" -d "$t/aar-classes" >/dev/null 2>&1 || true
  done
  touch "$stamp"
fi

# the app's class path: AAR classes beside the app's own (Maven's compiler takes no extra entries)
[ -f "$t/classes/.aar-classes" ] && [ "$t/classes/.aar-classes" -nt "$stamp" ] || { cp -a "$t/aar-classes/." "$t/classes/"; touch "$t/classes/.aar-classes"; }

res=(-S src/main/res)
pkgs=()
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.fenvonia.ao | paste -sd:)

rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$fw" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.fenvonia.ao
PROPS
