#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml, maven-antrun-plugin):
#  1. stages src/main/java into target/staged-src, less the files on build/excluded-sources.txt;
#  2. unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes go to
#     target/classes, its res/ to aapt2;
#  3. aapt2 compiles every res folder and links them with src/main/res and the manifest into the
#     resource APK that Robolectric loads, and writes the R classes to target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
PKG=com.welrovan.oreo

# 1. Staged sources.
rm -rf $T/staged-src && mkdir -p $T/staged-src
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) > $T/all-sources.txt
grep -v '^#' build/excluded-sources.txt | grep -v '^$' | sort > $T/excluded.txt || true
comm -23 $T/all-sources.txt $T/excluded.txt > $T/included.txt
(cd src/main/java && tar -cf - -T ../../../$T/included.txt) | tar -xf - -C $T/staged-src

# 2. AARs.
# target/classes is laid anew on every build, so no class of an excluded file lingers there.
rm -rf $T/classes
mkdir -p $T/classes $T/aar-unpacked $T/test-aar-classes $T/aapt
unpack() { # aar, classes dir
    local aar=$1 dest=$T/aar-unpacked/$(basename "$1" .aar)
    if [ ! -d "$dest" ]; then
        mkdir -p "$dest" && unzip -q -o "$aar" -d "$dest"
    fi
    [ -f "$dest/classes.jar" ] && unzip -q -o "$dest/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$dest"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
    # Kotlin finds a library's top-level functions (androidx.activity.enableEdgeToEdge ...) through
    # its META-INF/*.kotlin_module.
    [ -f "$dest/classes.jar" ] && { unzip -q -o "$dest/classes.jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }
    return 0
}
for a in $T/aar/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aar/*.aar; do unpack "$a" $T/test-aar-classes; done

# 3. Resources. Attributes of newer platforms that the AARs name and that Debian's framework-res
#    lacks come from a small extension APK (build/framework-ext), at the platform's own ids.
"$AAPT2" compile --dir build/framework-ext/res -o $T/aapt/framework-ext.zip
"$AAPT2" link --manifest build/framework-ext/AndroidManifest.xml $T/aapt/framework-ext.zip \
    -o $T/aapt/framework-ext.apk
overlays=()
extra=()
for a in $T/aar/*.aar; do
    d=$T/aar-unpacked/$(basename "$a" .aar)
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    z=$T/aapt/$(basename "$d").zip
    [ -f "$z" ] || "$AAPT2" compile --dir "$d/res" -o "$z"
    overlays+=(-R "$z")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx.recyclerview.R stands in the tree (src/main/java/androidx/recyclerview/R.java).
    [ "$p" != androidx.recyclerview ] && extra+=("$p")
done
rm -f $T/aapt/app.zip
if [ -d src/main/res ]; then
    "$AAPT2" compile --dir src/main/res -o $T/aapt/app.zip
    overlays+=(-R $T/aapt/app.zip)
fi
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
"$AAPT2" link -I "$FRAMEWORK_RES" -I $T/aapt/framework-ext.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay "${overlays[@]}" \
    $([ -d src/main/assets ] && echo -A src/main/assets) \
    --stable-ids build/stable-ids.txt --no-version-vectors \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    --java $T/generated-sources/r -o $T/resources.ap_

# Robolectric's test config: the resource APK, the manifest and the R package.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
EOF
