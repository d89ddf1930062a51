#!/usr/bin/env bash
# Makes what the Android build tools would: unpacks the AARs (classes into classes/), runs Debian's aapt for R
# and the resource APK Robolectric loads, writes test_config.properties, and makes the settings server's keys.
# Usage: build/resources.sh <build dir>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
        done
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/resources.ap_" "$root/src/main/AndroidManifest.xml" \
    > "$out/test-classes/com/android/tools/test_config.properties"
keys="$out/adconfig"
if [ ! -f "$keys/truststore.jks" ]; then
    mkdir -p "$keys"
    keytool -genkeypair -alias adconfig -keyalg RSA -keysize 2048 -validity 3650 -dname CN=adconfig.example \
        -ext SAN=dns:adconfig.example -keystore "$keys/server.jks" -storetype JKS -storepass changeit -keypass changeit 2>/dev/null
    keytool -exportcert -alias adconfig -keystore "$keys/server.jks" -storepass changeit -file "$keys/adconfig.cer" 2>/dev/null
    keytool -importcert -noprompt -alias adconfig -file "$keys/adconfig.cer" -keystore "$keys/truststore.jks" \
        -storetype JKS -storepass changeit 2>/dev/null
fi
