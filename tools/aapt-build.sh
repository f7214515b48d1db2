#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml). Steps:
#  1. unzip every AAR that Maven resolved (lists written by dependency:build-classpath)
#  2. copy each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or
#     target/test-classes (test-only AARs such as androidx.test:monitor)
#  3. run Debian's aapt once over the app res + every AAR's res, producing
#     target/aapt/resources.ap_ (read by Robolectric) and R.java for the app
#     package, for every AAR package (--extra-packages) and for EXTRA_R_PACKAGES.
# AAR res (and modern app res) is written for aapt2; a copy of each res dir is
# rewritten first (sanitize_res) so that aapt v1 accepts it. aapt errors therefore
# point into target/aapt/{app-res,aars/*/res}; the file names match the originals.
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}"
RES_DIR="${RES_DIR:-$BASEDIR/src/main/res}"
ASSETS_DIR="${ASSETS_DIR:-$BASEDIR/src/main/assets}"
EXTRA_R_PACKAGES="${EXTRA_R_PACKAGES:-}"     # colon-separated, e.g. com.foo:com.bar
CLASSES_ONLY_AARS="${CLASSES_ONLY_AARS:-/com/android/support/|/android/arch/}"  # regex on the AAR path
SANITIZE_APP_RES="${SANITIZE_APP_RES:-true}"  # also rewrite (a copy of) the app's own res

WORK="$BUILD_DIR/aapt"
GEN="$BUILD_DIR/generated-sources/aapt"
APK="$WORK/resources.ap_"
MAIN_LIST="$WORK/aars-main.txt"
TEST_LIST="$WORK/aars-test.txt"

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "aapt-build: '$tool' not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "aapt-build: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$MAIN_LIST" ] || { echo "aapt-build: $MAIN_LIST missing (dependency:build-classpath did not run?)" >&2; exit 1; }

# Classpath files are ':'-separated, in Maven's resolution order (declared deps first).
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$MAIN_LIST")
mapfile -t ALL_AARS  < <(read_list "$TEST_LIST")
declare -A IS_MAIN=()
for a in "${MAIN_AARS[@]}"; do IS_MAIN["$a"]=1; done
TEST_AARS=()
for a in "${ALL_AARS[@]}"; do [ -n "${IS_MAIN[$a]:-}" ] || TEST_AARS+=("$a"); done

# Skip everything if nothing changed since the last successful run.
STAMP="$WORK/.stamp"
CONFIG="$AAPT|$FRAMEWORK_RES|$MANIFEST|$RES_DIR|$ASSETS_DIR|$EXTRA_R_PACKAGES|$SANITIZE_APP_RES"
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$CONFIG" ] && [ -f "$APK" ] && [ -d "$BUILD_DIR/classes/androidx" ] \
   && [ -z "$(find "$MANIFEST" "$RES_DIR" "$MAIN_LIST" "$TEST_LIST" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ] \
   && { [ ! -d "$ASSETS_DIR" ] || [ -z "$(find "$ASSETS_DIR" -newer "$STAMP" | head -1)" ]; }; then
  echo "aapt-build: up to date"
  exit 0
fi

rm -rf "$WORK/aars" "$WORK/app-res" "$GEN" "$STAMP"
mkdir -p "$WORK/aars" "$GEN" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

# unpack <aar> <dir>; then copy its jars into <classes dir>
unpack() {
  local aar="$1" dir="$2" classes="$3" j
  unzip -qo "$aar" -d "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    # (unzip warns on stderr when an -x pattern matches nothing; exit status stays 0)
    # an empty classes.jar (22 bytes; bugly keeps its classes in libs/) makes unzip warn and exit 1
    unzip -qo "$j" -d "$classes" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ "$(stat -c %s "$j")" -le 22 ]
  done
}

# AAR res/ is written for aapt2; rewrite the few aapt2-only forms that aapt (v1) rejects:
#  - <id name="x"/>                      -> <item type="id" name="x"/>
#  - <attr name="android:x" format="y"/> -> <attr name="android:x"/>  (re-declaring a framework attr)
sanitize_res() {
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0777 -i -pe '
    s{<id(\s[^>]*?)/>}{<item type="id"$1/>}g;
    s{<id(\s[^>]*?)>\s*</id>}{<item type="id"$1/>}g;
    s{(<attr\s[^>]*>)}{ my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge;
  '
  #  - forward references "@id/x" in layouts etc. (aapt v1 needs "@+id/x" when x is declared later)
  find "$1" -type f -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r perl -i -pe 's{"\@id/}{"\@+id/}g'
}

APP_RES="$RES_DIR"
if [ "$SANITIZE_APP_RES" = true ] && [ -d "$RES_DIR" ]; then
  cp -r "$RES_DIR" "$WORK/app-res" && APP_RES="$WORK/app-res" && sanitize_res "$APP_RES"
fi
RES_ARGS=()
[ -d "$APP_RES" ] && RES_ARGS=(-S "$APP_RES")   # first -S / -A wins: app before libraries
ASSET_ARGS=()
[ -d "$ASSETS_DIR" ] && ASSET_ARGS=(-A "$ASSETS_DIR")
PKGS=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
i=0
for aar in "${MAIN_AARS[@]}"; do
  i=$((i+1))
  d="$WORK/aars/$(printf %03d $i)-$(basename "$aar" .aar)"
  unpack "$aar" "$d" "$BUILD_DIR/classes"
  # the old android.support AARs (needed at run time by libraries built on them) redefine the androidx
  # attributes in other formats: link only their classes; their R packages still come from the app table
  if [[ "$aar" =~ $CLASSES_ONLY_AARS ]]; then :
  elif [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sanitize_res "$d/res"
    RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  # Only libraries with resources (non-empty R.txt) have an R class to generate.
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
for aar in "${TEST_AARS[@]}"; do
  i=$((i+1))
  unpack "$aar" "$WORK/aars/$(printf %03d $i)-test-$(basename "$aar" .aar)" "$BUILD_DIR/test-classes"
done

if [ -n "$EXTRA_R_PACKAGES" ]; then IFS=: read -r -a extra <<< "$EXTRA_R_PACKAGES"; PKGS+=("${extra[@]}"); fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)

CMD=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$APK")
echo "aapt-build: ${CMD[*]}"
"${CMD[@]}"
echo "$CONFIG" > "$STAMP"
echo "aapt-build: $((${#RES_ARGS[@]} / 2)) res dirs, R packages: $APP_PKG${EXTRA:+:$EXTRA}"
