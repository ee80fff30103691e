#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes on the class path,
# makes R with Debian's aapt from src/main/res and the libraries' res, and tells Robolectric
# where the manifest and the compiled resources are.
set -euo pipefail
target=target
aars=$target/aars
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r

for aar in $(find $aars -name '*.aar' | sort); do
  dir=${aar%.aar}
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
done

# Library classes: androidx.* come with Robolectric and are only for the tests.
for jar in $(find $aars -name classes.jar | sort); do
  case "$jar" in
    $aars/androidx/*) out=$target/test-classes ;;
    *) out=$target/classes ;;
  esac
  stamp=$jar.unpacked
  [ -f "$stamp" ] && [ "$stamp" -nt "$jar" ] || { unzip -qo "$jar" -x 'META-INF/*' -d $out; touch "$stamp"; }
done

res=(-S src/main/res)
packages=()
for dir in $(find $aars -name AndroidManifest.xml -printf '%h\n' | sort); do
  case "$dir" in $aars/androidx/*) continue ;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $target/generated-sources/r --extra-packages "$extra" \
  -F $target/resources.ap_

base=$(pwd)
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$target/resources.ap_
android_custom_package=io.zentevan.pixslider
PROPS
