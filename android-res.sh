#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the resolved AARs listed in <target>/aars.txt, puts their
# classes into <target>/classes, and runs Debian's aapt over the app's and the libraries' res to make
# R.java (app package plus each library's package) and the resources apk Robolectric reads.
# Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"

res_args=()
packages=()
IFS=: read -r -a paths < "$target/aars.txt" || true
for aar in "${paths[@]}"; do
    [ -n "$aar" ] || continue
    dir=$aars/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 can't read some aapt2-only syntax of these libraries.
        find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e \
            's/<id name=/<item type="id" name=/g;
             s/<attr\b([^>]*?)\sformat="[^"]*"([^>]*?name="android:)/<attr$1$2/g;
             s/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\sformat="[^"]*"/$1/g' {} +
        find "$dir/res" -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
