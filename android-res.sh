#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after maven-dependency-plugin copied every AAR
# to target/aar. Needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res).
#  1. each AAR's classes.jar (and libs/*.jar) is unpacked into target/classes: on the compile and test class path;
#  2. src/main/res and every AAR's res/ are compiled by aapt against the API 29 framework-res.apk into
#     target/resources.ap_ (Robolectric reads it, see test_config.properties) and into R.java files with non-final
#     ids for the app (manifest package), com.androidx.provider and every AAR package that has resources.
set -euo pipefail
cd "$(dirname "$0")"
T=target; X=$T/aar-x; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes/META-INF"
res=(-S src/main/res); pkgs=(com.androidx.provider)
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$T/classes"
    # Kotlin finds top-level functions through META-INF/*.kotlin_module: keep each under a unique name
    for m in $(unzip -Z1 "$j" | grep '^META-INF/.*\.kotlin_module$' || true); do mv "$T/classes/$m" "$T/classes/META-INF/$n-${m#META-INF/}"; done
  done
  if [ -d "$d/res" ]; then
    # aapt (unlike aapt2) rejects a format on a re-declared framework attr and the <id> tag: rewrite both ...
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' -e 's/<id name=/<item type="id" name=/' {} +
    # ... and a reference @id/x to an id that is declared further down the same layout: make it @+id/x
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# -S: the first directory wins, so the app's own resources override the libraries'
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -J "$GEN" -F "$T/resources.ap_"
rm -rf "$T/aar"   # copied afresh by every build, so an AAR dropped from the POM does not linger
