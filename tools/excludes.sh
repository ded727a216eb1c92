#!/usr/bin/env bash
# Developer tool: finds the first-commit sources that do not compile yet (javac, repeated until
# the rest compiles) and writes them into pom.xml's list of files not yet built.
cd "$(dirname "$0")/.."
CP=$(cat target/cp.txt):target/classes
find src/main/java stubs/java target/generated-sources/r -name '*.java' | sort > /tmp/ex-inc.txt
: > /tmp/ex-exc.txt
for i in $(seq 1 30); do
  rm -rf /tmp/ex-out; mkdir -p /tmp/ex-out
  javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d /tmp/ex-out -cp "$CP" @/tmp/ex-inc.txt > /tmp/ex-errs.txt 2>&1
  bad=$(grep -oE '^[^ :]+\.java:[0-9]+: error' /tmp/ex-errs.txt | cut -d: -f1 | sort -u)
  [ -z "$bad" ] && break
  echo "$bad" >> /tmp/ex-exc.txt
  grep -vxF -f <(echo "$bad") /tmp/ex-inc.txt > /tmp/ex-inc2.txt; mv /tmp/ex-inc2.txt /tmp/ex-inc.txt
done
sort -u /tmp/ex-exc.txt | grep '^src/main/java/' | sed 's|^src/main/java/||' > /tmp/ex-list.txt
grep -v '^src/main/java/' /tmp/ex-exc.txt | sort -u | sed 's/^/NOT FIRST-COMMIT PATH, FIX: /'
python3 - <<'PY'
import re
lines = [l.replace("$$", "*") for l in open("/tmp/ex-list.txt").read().split()]
body = "\n".join("            <exclude>%s</exclude>" % l for l in lines)
p = 'pom.xml'; s = open(p).read()
s = re.sub(r"(<excludes>\n\s*<!--[^\n]*-->\n).*?(\s*</excludes>)", lambda m: m.group(1) + body + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
print(len(lines), "files not built")
PY
