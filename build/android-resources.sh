#!/bin/bash
# Android resource step of the Maven build, run by exec-maven-plugin at generate-sources,
# after maven-dependency-plugin copied the AARs to target/aar/{main,test}/*.aar.
# Needs Debian's aapt (API 29), android-framework-res and sqlite3; unzip is optional (faster than jar):
#   apt-get install -y aapt android-framework-res unzip sqlite3
# Usage: android-resources.sh <basedir> <build dir>
set -euo pipefail
base=$1
target=$2
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk

extract() {  # <zip> <dir>
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1. Unpack each AAR to a folder beside it, and put its classes (classes.jar, libs/*.jar)
#    on the class path by unpacking them into target/classes (test AARs: target/test-classes).
unpack() {  # <folder of *.aar> <classes dir>
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    local d=${f%.aar}
    rm -rf "$d" && mkdir -p "$d"
    extract "$f" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then extract "$j" "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$aar/main" "$target/classes"
unpack "$aar/test" "$target/test-classes"

# 2. One aapt run over the app's res and every library's res (the app's first: it wins).
#    --extra-packages writes the same R (same ids) for each library package that has
#    resources (R.txt not empty): the libraries' classes use their own R classes.
res=(-S "$base/src/main/res")
pkgs=
for f in "$aar"/main/*.aar; do
  d=${f%.aar}
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):
  fi
done
# Assets: src/main/assets, plus each bundled database built from its script src/main/sql/<name>.sql.
assets=$target/assets
rm -rf "$assets" && mkdir -p "$assets"
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$assets/"; fi
for sql in "$base"/src/main/sql/*.sql; do
  [ -e "$sql" ] || continue
  (cd "$base" && sqlite3 "$assets/$(basename "${sql%.sql}")" < "$sql")
done

rm -rf "$target/r.new" && mkdir -p "$target/r.new"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res[@]}" -A "$assets" \
  --extra-packages "${pkgs%:}" \
  -J "$target/r.new" \
  -F "$target/resources.ap_"
# The app's own Manifest.java (its permission names) is in src/main/java: drop aapt's copy.
rm -f "$target/r.new/com/torberel/lichvansu/Manifest.java"
# Only an R.java whose content changed is copied, so an unchanged build recompiles nothing.
(cd "$target/r.new" && find . -name '*.java') | while read -r f; do
  dst="$target/generated-sources/r/$f"
  cmp -s "$target/r.new/$f" "$dst" || { mkdir -p "$(dirname "$dst")" && cp "$target/r.new/$f" "$dst"; }
done

# 3. Robolectric (binary resources) reads the linked resources from this apk.
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
