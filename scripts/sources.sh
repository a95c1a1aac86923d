#!/usr/bin/env bash
# Copies src/main/java to target/java, less the files that left-out.txt lists (paths below src/main/java)
# and the *.2.java twins, so that the compiler sees only the files in the build.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/java
mkdir -p target
cp -r src/main/java target/java
find target/java -name '*.2.java' -delete
grep -v '^\s*\(#\|$\)' left-out.txt | (cd target/java && xargs -r -d '\n' rm -f)
