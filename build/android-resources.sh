#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources:
#  - the classes of every unpacked AAR go onto the class path (target/classes, and
#    target/test-classes for test-only AARs);
#  - Debian's aapt makes R for the app and for each library package, and the resources
#    package (.ap_) that Robolectric loads through com/android/tools/test_config.properties.
# Usage: android-resources.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=target
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r

unpack() { # aar-file classes-out-dir: prints the folder the AAR was opened in
    local name dir
    name=$(basename "$1" .aar)
    dir=$target/aars/open/$name
    if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    fi
    if [ ! -f "$2/.aar/$name" ] || [ "$dir" -nt "$2/.aar/$name" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        mkdir -p "$2/.aar" && touch "$2/.aar/$name"
    fi
    echo "$dir"
}

res_args=()
packages=()
for file in $target/aars/main/*.aar; do
    aar=$(unpack "$file" $target/classes)
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
for file in $target/aars/test/*.aar; do
    [ -f "$file" ] && unpack "$file" $target/test-classes >/dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" \
    -I "$framework" \
    -J $target/generated-sources/r \
    -F $target/jump.ap_

cat > $target/test-classes/com/android/tools/test_config.properties <<CONF
android_resource_apk=$PWD/$target/jump.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brinoto.jump
CONF
