#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that target/aars.txt lists, packs src/main/res with
# their res through Debian's aapt into target/resources.ap_, writes the libraries' R classes and
# Robolectric's test_config.properties. src/main/java/.../R.java stays the app's compiled R.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
gen=$target/generated-sources/aapt
rm -rf "$target/aar" "$target/aar-classes" "$gen"
mkdir -p "$target/aar" "$target/aar-classes" "$gen" "$target/test-classes/com/android/tools"

res=()
packages=()
IFS=: read -ra aars < "$target/aars.txt" || true  # the file has no final newline
for aar in "${aars[@]}"; do
  dir=$target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/aar-classes"; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_"
rm -f "$gen/com/misalia/backgrounderaser/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.misalia.backgrounderaser
CONFIG
