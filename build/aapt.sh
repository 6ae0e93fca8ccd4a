#!/bin/bash
# Android resource step for the Maven build (exec-maven-plugin, generate-sources):
#  - unzips every resolved AAR (list + order from dependency:build-classpath -> target/aars.txt)
#  - copies the AARs' classes.jar / libs/*.jar contents into target/classes
#  - runs Debian's aapt (v1) over src/main/res + every AAR res/ -> R.java for the app, each library
#    package and our own extra packages, plus target/aapt/resources.ap_ for Robolectric
#  - compiles those R.java (17 MB of source) with javac into target/classes once per change of R
# Args: $1 basedir  $2 build dir  $3 android-all jar  $4 extra own packages that get an R (':' list, may be empty)
set -euo pipefail
base=$1; out=$2; android_all=$3; own_pkgs=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
unzip_to() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
mkdir -p "$out/classes" "$out/aapt"

# 1. android:* attrs newer than API 29 (android:lStar used by core>=1.7 ...): a stub package "android"
#    holding them with their real public ids, read from android-all's android.R$attr; passed as 2nd -I.
ext="$out/aapt/framework-ext.apk"
if [ ! -f "$ext" ] || [ "$android_all" -nt "$ext" ]; then
  e="$out/aapt/framework-ext"; rm -rf "$e"; mkdir -p "$e/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$e/AndroidManifest.xml"
  aapt dump resources "$fw" | sed -n 's#.*spec resource 0x[0-9a-f]* android:^*attr[-a-z]*/\([A-Za-z0-9_]*\):.*#\1#p' > "$e/known.txt"
  javap -cp "$android_all" -constants 'android.R$attr' | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' |
    awk 'NR==FNR {k[$1]=1; next} !($1 in k) {a=a "  <attr name=\"" $1 "\"/>\n"; p=p sprintf("  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2)}
         END {printf "<resources>\n%s%s</resources>\n", a, p}' "$e/known.txt" - > "$e/res/values/attrs.xml"
  aapt package -f -x -M "$e/AndroidManifest.xml" -S "$e/res" -F "$ext"
fi

# 2. AARs, in Maven resolution order
res_args=(-S "$base/src/main/res")        # app first: leftmost -S wins, the others are overlays
pkgs=()
rm -rf "$out/aapt/assets"; mkdir -p "$out/aapt/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/aapt/assets/"
IFS=: read -r -a aars < <(tr -d '\n' < "$out/aars.txt"; echo) || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  grp=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  dir="$out/aars/$grp.$(basename "$aar" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; unzip_to "$aar" "$dir"
    # aapt2-only shorthand <id name="x"/> (lifecycle, savedstate ...) -> aapt1's <item type="id" name="x"/>
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        's#<id( [^>]*)/>#<item type="id"\1/>#g; s#<id( [^>]*)>#<item type="id"\1>#g; s#</id>#</item>#g' {} +
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_to "$jar" "$out/classes"; fi
  done
  if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$out/aapt/assets/"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
done
rm -f "$out/classes/META-INF/MANIFEST.MF"
if [ -n "$own_pkgs" ]; then pkgs+=("$own_pkgs"); fi

# 3. aapt
rm -rf "$out/aapt/r-src"; mkdir -p "$out/aapt/r-src"
cmd=(aapt package -f -m --auto-add-overlay
     -M "$base/src/main/AndroidManifest.xml" -I "$fw" -I "$ext"
     "${res_args[@]}" -A "$out/aapt/assets"
     -J "$out/aapt/r-src" -F "$out/aapt/resources.ap_")
if [ ${#pkgs[@]} -gt 0 ]; then cmd+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
echo "${cmd[*]}" > "$out/aapt/command.txt"
# every use of a stub attr makes aapt warn "entry index(N) is beyond type entryCount": harmless, filtered
"${cmd[@]}" 2> >(grep -v 'is beyond type entryCount\|entry count inconsistent' >&2)

# 4. R classes: compiled here (not by kotlinc/javac on every build) when their sources changed
sum=$(find "$out/aapt/r-src" -name '*.java' -print0 | sort -z | xargs -0 cat | md5sum | cut -d' ' -f1)
if [ "$sum" != "$(cat "$out/aapt/r-src.md5" 2>/dev/null)" ] || [ ! -f "$out/classes/com/soldalin/video/cucumber/R.class" ]; then
  find "$out/aapt/r-src" -name '*.java' > "$out/aapt/r-src.list"
  javac -nowarn -encoding UTF-8 --release 17 -d "$out/classes" @"$out/aapt/r-src.list"
  echo "$sum" > "$out/aapt/r-src.md5"
fi
