#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to BUILD_DIR/aar (default target), puts its
# classes on the class path (BUILD_DIR/classes) and makes R for the app and the AARs with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
R_DIR=${R_DIR:-$T/generated-sources/r}; AP=${AP:-$T/resources.ap_}
mkdir -p "$T/classes" "$T/aar-unpacked" "$R_DIR"
res_args=() packages=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -qqo "$jar" -d "$T/classes" || [ $? -le 1 ]; }
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
packages+=(cn.org.bjca.signet)
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$R_DIR" \
  ${extra:+--extra-packages "$extra"} -F "$AP"
# The tree holds its own com.lorvetro.doctor.Manifest (the permission names): aapt's copy would clash.
rm -f "$R_DIR/com/lorvetro/doctor/Manifest.java"
# The stand-in backend's certificate for the host names of build/hosts (the tests' JVM trusts it).
san=$(awk '$1 == "127.0.0.1" && $2 != "localhost" { printf "%sdns:%s", sep, $2; sep = "," }' build/hosts)
[ "$T/standin.jks" -nt build/hosts ] && [ "$T/standin.jks" -nt build/aar.sh ] || rm -f "$T/standin.jks"
[ -f "$T/standin.jks" ] || keytool -genkeypair -keystore "$T/standin.jks" -storepass standin -keypass standin \
  -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in-backend \
  -ext "SAN=$san" \
  >/dev/null 2>&1
