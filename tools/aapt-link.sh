#!/usr/bin/env bash
# aapt v1 link step: app res + every AAR's res (preprocessed for aapt v1) -> resources.ap_ + R.java for
# the app's packages and the libraries' (none for a package whose R.java the tree holds; its ids are
# pinned by the public.xml that r_setup.py writes).
# usage: aapt-link.sh MANIFEST APP_RES_DIR AARS_DIR ANDROID_JAR GEN_DIR APK_OUT WORK_DIR SRC_DIR ANDROID_ALL_JAR
set -euo pipefail
MANIFEST=$1 APPRES=$2 AARS=$3 ANDROID_JAR=$4 GEN=$5 APK=$6 WORK=$7 SRC=$8 ANDROID_ALL=$9
here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$GEN"; mkdir -p "$GEN" "$WORK" "$(dirname "$APK")"
[ -f "$WORK/aar-res/newer-attrs.txt" ] || python3 "$here/prep_aar_res.py" "$AARS" "$WORK/aar-res" "$ANDROID_JAR" >/dev/null
S=(); R=(); while read -r d; do [ -n "$d" ] && S+=(-S "$d") && R+=("$d"); done < "$WORK/aar-res/order.txt"
pkgs=$(python3 "$here/r_setup.py" "$SRC" "$MANIFEST" "$WORK/aar-res/packages.txt" "$WORK/pins" "$APPRES" "${R[@]}")
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M "$MANIFEST" -I "$ANDROID_JAR" -S "$WORK/pins" -S "$APPRES" "${S[@]}" -J "$GEN" -F "$APK"
python3 "$here/r_newer_attrs.py" "$WORK/aar-res/newer-attrs.txt" "$ANDROID_ALL" "$GEN"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$APK") bytes in $APK"
