#!/usr/bin/env bash
# Developer check (no Maven): compiles src/main/java, stubs/java and the generated R in one
# javac pass into /tmp/check-$1 and prints the error count per file, then the errors of the
# files whose path matches $2 (a grep -E pattern). Run `mvn -q generate-sources` once first.
cd "$(dirname "$0")/.."
name=${1:-me}; pat=${2:-.}
out=/tmp/check-$name; rm -rf "$out"; mkdir -p "$out"
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null | sort > "$out.list"
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d "$out" -cp "$(cat target/cp.txt):target/classes" @"$out.list" > "$out.errs" 2>&1
echo "files with errors: $(grep -oE '^[^ :]+\.java:[0-9]+: error' "$out.errs" | cut -d: -f1 | sort -u | wc -l) of $(wc -l < "$out.list")"
grep -oE '^[^ :]+\.java:[0-9]+: error' "$out.errs" | cut -d: -f1 | grep -E "$pat" | sort | uniq -c | sort -rn | head -${3:-40}
awk -v p="$pat" '/^[^ :]+\.java:[0-9]+: error/{show = ($0 ~ p)} show' "$out.errs" | head -${4:-150}
