#!/usr/bin/env bash
# aapt2 link step: app res + every AAR's res (preprocessed for Debian's framework-res.apk) and the app's assets (the
# assets folder beside APP_RES_DIR) -> resources.ap_ + R.java
# for the app's packages and the libraries' (none for a package whose R.java the tree holds; its ids, of every type,
# are kept by the --stable-ids file that r_setup.py writes).
# usage: aapt-link.sh MANIFEST APP_RES_DIR AARS_DIR ANDROID_JAR GEN_DIR APK_OUT WORK_DIR SRC_DIR ANDROID_ALL_JAR
set -euo pipefail
MANIFEST=$1 APPRES=$2 AARS=$3 ANDROID_JAR=$4 GEN=$5 APK=$6 WORK=$7 SRC=$8 ANDROID_ALL=$9
here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$GEN" "$WORK/pins"; mkdir -p "$GEN" "$WORK/flat" "$(dirname "$APK")"
[ -f "$WORK/aar-res/newer-attrs.txt" ] || python3 "$here/prep_aar_res.py" "$AARS" "$WORK/aar-res" "$ANDROID_JAR" >/dev/null
# overlays, lowest priority first: the AARs (order.txt lists the first-served first), the app's res, the tree's ids
O=(); R=(); while read -r d; do
  [ -n "$d" ] || continue
  z="$WORK/flat/$(basename "$(dirname "$d")").zip"
  [ -f "$z" ] || aapt2 compile --dir "$d" -o "$z"
  O=(-R "$z" "${O[@]}") && R+=("$d")
done < "$WORK/aar-res/order.txt"
pkgs=$(python3 "$here/r_setup.py" "$SRC" "$MANIFEST" "$WORK/aar-res/packages.txt" "$WORK/pins" "$APPRES" "${R[@]}")
aapt2 compile --legacy --dir "$APPRES" -o "$WORK/flat/app.zip"
aapt2 compile --dir "$WORK/pins" -o "$WORK/flat/pins.zip"
aapt2 link --auto-add-overlay --stable-ids "$WORK/stable-ids.txt" --extra-packages "$pkgs" \
  --manifest "$MANIFEST" -I "$ANDROID_JAR" --java "$GEN" -o "$APK" "${O[@]}" -R "$WORK/flat/app.zip" -R "$WORK/flat/pins.zip" \
  -A "$(dirname "$APPRES")/assets"
python3 "$here/r_newer_attrs.py" "$WORK/aar-res/newer-attrs.txt" "$ANDROID_ALL" "$GEN"
echo "aapt2: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$APK") bytes in $APK"
