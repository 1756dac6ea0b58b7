#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies put under target/aars
# (main ones onto target/classes, test ones onto target/test-classes), has Debian's aapt generate R
# and pack the resources, and writes the config Robolectric reads to find them.
set -euo pipefail
cd "$(dirname "$0")"
root=$(pwd)
target=$root/target
res_args=()

unpack() { # $1: folder of .aar files, $2: where their classes go
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        out=${aar%.aar}
        rm -rf "$out" && mkdir -p "$out"
        unzip -q -o "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
        done
        if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
            res_args+=(-S "$out/res")
        fi
    done
}

unpack "$target/aars/main" "$target/classes"

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.mediacompat:android.support.transition:com.sackcentury.shinebuttonlib \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

unpack "$target/aars/test" "$target/test-classes"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.garmedor.Swedish_arb
EOF
