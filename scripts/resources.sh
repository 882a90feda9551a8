#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes on the class path, and compiles the app's resources with theirs by aapt,
# which writes the R classes and target/resources.ap_ (resources and assets, read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/../target"
res=() packages=()
for scope in compile test; do
  [ -d "aar/$scope" ] || continue
  out=classes; [ "$scope" = test ] && out=test-classes
  mkdir -p "$out"
  for aar in aar/"$scope"/*.aar; do
    dir=aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    if [ "$scope" = compile ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
