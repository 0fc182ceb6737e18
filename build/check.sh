#!/usr/bin/env bash
# Developer's quick compile check (not part of the build): javac over src/main/java and stubs/java
# into a private folder, with an R made from the names the code uses, so that code can be checked
# before its resources exist. Needs one `mvn -q generate-sources` first (for target/aar, target/cp.txt).
# Usage: build/check.sh [grep-pattern for the error lines to show]
set -uo pipefail
cd "$(dirname "$0")/.."
[ -s target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
out=$(mktemp -d /tmp/check.XXXX)
mkdir -p "$out/r/com/fenvonia/ao" "$out/classes"
python3 build/fake_r.py > "$out/r/com/fenvonia/ao/R.java"
find src/main/java stubs/java -name '*.java' 2>/dev/null > "$out/files"
excl=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml)
for e in $excl; do grep -v "/${e}$" "$out/files" > "$out/f2"; mv "$out/f2" "$out/files"; done
echo "$out/r/com/fenvonia/ao/R.java" >> "$out/files"
javac -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 --release 17 -implicit:none \
  -cp "target/aar-classes:$(cat target/cp.txt)" -d "$out/classes" @"$out/files" > "$out/log" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error' "$out/log" > "$out/errors"
echo "errors: $(wc -l < "$out/errors")  (full log: $out/log)"
if [ $# -gt 0 ]; then grep -E "$1" "$out/errors" | head -200; fi
