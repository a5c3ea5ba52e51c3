#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and makes R and the resource apk with aapt.
# Run by Maven (generate-sources) from the project root; $1 is the framework-res.apk to link against.
set -euo pipefail
framework=$1
target=target
aars=$target/aars
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r
# each AAR copied by Maven (repository layout) is unpacked beside itself once
for file in $(find $aars -name '*.aar'); do
  [ -d ${file%.aar} ] || unzip -qo $file -d ${file%.aar}
done
res_args=()
packages=()
for aar in $(find $aars -name AndroidManifest.xml -printf '%h\n' | sort); do
  case $aar in
    $aars/androidx/*) out=$target/test-classes ;;   # test-only AARs (androidx.test)
    *) out=$target/classes ;;
  esac
  for jar in $aar/classes.jar $aar/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  [ "$out" = $target/classes ] || continue
  [ -d $aar/res ] && res_args+=(-S $aar/res)
  if [ -s $aar/R.txt ]; then
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/AndroidManifest.xml | head -1))
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" -J $target/generated-sources/r -F $target/resources.ap_ \
  ${extra:+--extra-packages $extra}
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=torrerel.com.torrerel
PROPS
