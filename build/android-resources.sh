#!/usr/bin/env bash
# Android resource step for a Maven build (bound to generate-sources by exec-maven-plugin).
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# Input : $2/aar/<scope>/*.aar  (copied there by maven-dependency-plugin:copy-dependencies)
# Output: AAR classes      -> $2/classes (compile/provided) or $2/test-classes (runtime/test)
#         R.java (app + one per AAR that has resources, same ids) -> $2/generated-sources/r
#         resource APK for Robolectric binary resources            -> $2/resources.ap_
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?build dir}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
SKIP_RES=${AAPT_SKIP_RES:-androidx.*}   # glob on target/aar/compile/<groupId>.<artifactId>-<version>
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

EXPLODED=$TARGET/aar-exploded
GEN=$TARGET/generated-sources/r
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

res_args=()
packages=()
for scope in compile provided runtime test; do
  [ -d "$TARGET/aar/$scope" ] || continue
  case $scope in
    compile|provided) dest=$TARGET/classes ;;       # main code compiles against these
    *)                dest=$TARGET/test-classes ;;  # runtime/test: only on the test class path
  esac
  for aar in "$TARGET/aar/$scope"/*.aar; do
    dir=$EXPLODED/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # an AAR's code: classes.jar plus any libs/*.jar
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # (unzip warns "excluded filename not matched" for a jar without META-INF: filtered out)
      if [ -f "$jar" ]; then
        unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>&1 | { grep -v 'excluded filename not matched' || true; }
      fi
    done
    # an AAR's resources (test-scope AARs, such as androidx.test:monitor, take no part)
    if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
      # AndroidX twins of support-library AARs (pulled in by Firebase / Play services) redefine the
      # same attrs with other enum values: aapt rejects them. Keep their R class, drop their res.
      case "$(basename "$dir")" in
        $SKIP_RES) echo "resources of $(basename "$dir") skipped (R class $pkg still generated)" ;;
        *) res_args+=(-S "$dir/res") ;;
      esac
      case ":$(IFS=:; echo "${packages[*]:-}"):" in *":$pkg:"*) ;; *) packages+=("$pkg");; esac
    fi
  done
done

app_args=(-S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && app_args+=(-A "$BASEDIR/src/main/assets")

# first -S wins: the app's res, then the libraries' (as overlays, hence --auto-add-overlay)
aapt_args=(package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  "${app_args[@]}" "${res_args[@]}"
  -J "$GEN"
  -F "$TARGET/resources.ap_")
# one more R.java (same ids) per library package
[ ${#packages[@]} -gt 0 ] && aapt_args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
echo "aapt ${aapt_args[*]}"
aapt "${aapt_args[@]}"
