#!/usr/bin/env bash
# Makes R and the resources apk with Debian's aapt from src/main/res and each unpacked AAR's res,
# and puts each AAR's classes on the class path (target/classes).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/libres $t/generated-sources/r; mkdir -p $t/libres $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
args=(); pkgs=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aarx/$n/
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -d "$d"res ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  cp -r "$d"res $t/libres/$n; rm -rf $t/libres/$n/*-v31
  # The mends Debian's aapt needs: forward @id references, android: attrs with a format,
  # id tags and percent dimens.
  find $t/libres/$n -name '*.xml' -exec sed -i -E \
    -e 's/"@id\//"@+id\//g' \
    -e 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g; s/(<attr[^>]*) format="[^"]*"([^>]*name="android:)/\1\2/g' \
    -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
  [ -n "$(ls -A $t/libres/$n)" ] && { args+=(-S $t/libres/$n); pkgs+=("$p"); }
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I $fw -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dorraro.download.whatsapp.android11
P
