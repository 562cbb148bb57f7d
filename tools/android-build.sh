#!/usr/bin/env bash
# Run by the Maven build at generate-sources (see pom.xml):
#  - unpacks every AAR dependency: its classes.jar and libs/*.jar go into target/classes
#    (test-scoped AARs into target/aar-test-classes), jetifying the ones built against the Support Library;
#  - compiles each AAR's res/ and src/main/res with Debian's aapt2, links them against the framework
#    resources and writes R for the app, every AAR package and every own package whose R the code uses;
#  - hands the linked apk and the manifest to Robolectric through test_config.properties.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
APP_PKG=com.norrarix.dalvirix
# Own packages that use an R of their own name (their resources all live in src/main/res)
OWN_PKGS=$(cat tools/r-packages.txt | grep -v '^#' | tr '\n' ' ')
JETIFY="arouter-api refresh-layout-kernel refresh-header-classics refresh-footer-classics refresh-drawable-paint"

mkdir -p $T/classes $T/aar-test-classes $T/aapt $T/generated-sources/r $T/test-classes/com/android/tools
stamp=$T/aapt/.unpacked
if [ ! -f $stamp ]; then
  rm -rf $T/aar/x; mkdir -p $T/aar/x
  for scope in main test; do
    dest=$T/classes; [ $scope = test ] && dest=$T/aar-test-classes
    for aar in $T/aar/$scope/*.aar; do
      [ -e "$aar" ] || continue
      name=$(basename "$aar" .aar)
      for j in $JETIFY; do
        case "$name" in $j-[0-9]*)
          java -cp "$T/jetifier/*" tools/Jetify.java 2>/dev/null "$aar" "$T/aar/x/$name-jetified.aar"
          aar=$T/aar/x/$name-jetified.aar;;
        esac
      done
      dir=$T/aar/x/$name; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $dest 2>/dev/null || true
      done
      if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o $T/aapt/lib-$name.zip
      fi
    done
  done
  touch $stamp
fi

# The app's own resources
rm -f $T/aapt/app.zip
if [ -d src/main/res ]; then aapt2 compile --dir src/main/res -o $T/aapt/app.zip; fi

extra=""
for m in $T/aar/x/*/AndroidManifest.xml; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ -d "$(dirname "$m")/res" ] && extra="$extra --extra-packages $p"
done
for p in $OWN_PKGS; do extra="$extra --extra-packages $p"; done

args=()
for z in $T/aapt/lib-*.zip; do args+=(-R "$z"); done
[ -f $T/aapt/app.zip ] && args+=(-R $T/aapt/app.zip)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt2 link -o $T/app.apk -I "$FRAMEWORK_RES" --auto-add-overlay --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/r $extra "${args[@]}" "${assets[@]}"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
