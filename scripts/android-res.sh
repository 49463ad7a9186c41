#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (Maven puts
# no AAR on a class path), their res/ go to aapt. Debian's aapt then writes R.java for the SDK
# (me.sync.sdkcallerid) and for the library packages, and the resource apk that Robolectric reads
# through com/android/tools/test_config.properties.
set -euo pipefail
target=$(cd "$1" && pwd)
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "android-res: install aapt and android-framework-res (apt-get)" >&2; exit 1; }

mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" "$target/classes/.$name" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    # aapt reads ids only as <item type="id">, and knows no attribute newer than API 29 (lStar).
    if [ -d "$dir/res" ]; then
      grep -rlE 'android:lStar|<id ' "$dir/res" | xargs -r sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/' || true
    fi
    touch "$dir/.done"
  fi
  if [ ! -f "$target/classes/.$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$target/classes" && jar xf "$jar"); fi
    done
    rm -rf "$target/classes/META-INF/"*.version
    touch "$target/classes/.$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=me.sync.sdkcallerid
PROPS
