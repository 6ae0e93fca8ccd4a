#!/bin/bash
# Staged compile (temporary): copies src/main/java to target/staged/java, leaving out the
# first-commit files that do not compile yet (pom.xml property build.excludes, paths under src/main/java).
# Args: $1 basedir  $2 build dir  $3 the exclusion list (whitespace separated)
set -euo pipefail
base=$1; out=$2; excludes=${3:-}
rm -rf "$out/staged/java"; mkdir -p "$out/staged"
cp -r "$base/src/main/java" "$out/staged/java"
for f in $excludes; do rm -f "$out/staged/java/$f"; done
