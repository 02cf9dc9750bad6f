#!/usr/bin/env bash
# Builds the resource apk and the R classes with Debian's aapt, from the app's manifest and res/
# and every unpacked AAR's res/, and tells Robolectric where they are.
set -euo pipefail
app=$1 aars=$2 target=$3 testout=$4
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$testout/com/android/tools"
args=() pkgs=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
aapt package -f --auto-add-overlay --min-sdk-version 26 --target-sdk-version 35 \
  -M "$app/AndroidManifest.xml" -S "$app/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" -J "$gen"
# This aapt writes one R.java; every package gets a copy of it (the same ids), as the AAR code
# looks its resources up in its own package's R.
src=$(find "$gen" -name R.java | head -1)
for p in ru.drarilor.app $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$gen/${p//.//}"
  sed "s/^package .*;/package $p;/" "$src" > "$gen/${p//.//}/R.java.tmp"
done
rm -f "$src"
find "$gen" -name R.java.tmp -exec sh -c 'mv "$1" "${1%.tmp}"' _ {} \;
cat > "$testout/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ru.drarilor.app
PROPS
