#!/bin/sh
# Recomputes the compiler's exclude list in pom.xml: the files of src/main/java and stubs/ that
# can't compile yet (../shared/compiling runs javac to a fixpoint). Run after `mvn generate-sources`.
set -e
mvn -q dependency:build-classpath -Dbuild.dir="$PWD/target" -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
JARS=$(ls target/aar/x/*/classes.jar | tr '\n' ':')
../shared/compiling --cp "$(cat target/cp.txt):$JARS" --out target/aside.txt \
  src/main/java stubs target/generated-sources/r > target/aside-errors.txt
tail -n 1 target/aside-errors.txt
python3 - <<'PY'
import re
aside = [l.strip() for l in open('target/aside.txt') if l.strip()]
rel = []
for p in aside:
    for root in ('src/main/java/', 'stubs/'):
        if p.startswith(root):
            rel.append(p[len(root):])
pom = open('pom.xml').read()
start = pom.index('<excludes>', pom.index('maven-compiler-plugin'))
end = pom.index('</excludes>', start)
keep = pom[start:end].split('\n')[:2]
lines = '\n'.join(keep + ['            <exclude>%s</exclude>' % r for r in sorted(rel)] + ['          '])
open('pom.xml', 'w').write(pom[:start] + lines + pom[end:])
PY
