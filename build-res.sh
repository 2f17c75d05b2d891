#!/usr/bin/env bash
# Maven runs this at generate-sources. It unpacks the AARs that Maven copied into target/aar and
# target/test-aar, puts their classes where javac (target/classes) and Robolectric
# (target/test-classes) find them, and makes R.java and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
res=()
packages=()
for aar in aar/*.aar test-aar/*.aar; do
    name=$(basename "$aar" .aar)
    classes=classes
    case $aar in test-aar/*) [ -f "aar/$name.aar" ] && continue; classes=test-classes ;; esac
    dir=unpacked/$name
    rm -rf "$dir"
    mkdir -p "$dir" "$classes"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$classes" = classes ] && [ -d "$dir/res" ] || continue
    # aapt v1 knows neither <id name=".."/> nor the API 31 attribute android:lStar.
    sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/name="android:lStar"/name="android_lStar" format="float"/g' "$dir"/res/values*/*.xml
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
