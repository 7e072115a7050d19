#!/bin/sh
# Run by the build (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path (androidx.test's on the test class path only) and runs aapt once over
# the app's and the libraries' resources, writing the R classes and the resource package that
# Robolectric reads.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r
mkdir -p aar-x classes test-classes generated-sources/r
libraries=""
packages=""
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    case "$dir" in
        aar-x/androidx.test*) out=test-classes ;;
        *) out=classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip exits with 11 when a jar holds nothing but META-INF (support-v4's is such).
        if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
    done
    if [ "$out" = classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        libraries="$libraries -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $libraries \
    -A ../src/main/assets --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
