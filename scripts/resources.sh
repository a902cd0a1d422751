#!/usr/bin/env bash
# Fetches the AARs of scripts/aars.txt (Maven puts no AAR on a class path), puts their classes into
# target/classes and builds the app's and the libraries' resources and R with Debian's aapt.
# Arguments: the build directory and Maven's local repository.
set -euo pipefail
target="$1"; repo="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
out="$target/aar-unpacked"; classes="$target/classes"
rm -rf "$out" "$target/generated-sources/r"; mkdir -p "$out" "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(); packages=()
while IFS=: read -r group artifact version; do
  aar="$repo/${group//.//}/$artifact/$version/$artifact-$version.aar"
  [ -f "$aar" ] || mvn -q dependency:get -Dtransitive=false -Dartifact="$group:$artifact:$version:aar"
  dir="$out/$artifact-$version"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; fi  # 11: only META-INF
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$root/scripts/aars.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bridarix.education.fairytales
PROPS
