#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that target/aar holds, makes R and target/app.ap_
# with Debian's aapt from the app's and the main AARs' resources, and puts the main AARs' classes in
# target/classes, the test-only ones' in target/test-classes.
set -eu
res=() packages=()
mkdir -p target/aar-unpacked target/classes target/test-classes target/generated-sources/r
for aar in target/aar/*/*.aar; do
    dir=target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    case $aar in
        target/aar/main/*) classes=target/classes
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")") ;;
        *) classes=target/test-classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/app.ap_
