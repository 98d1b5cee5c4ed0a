#!/usr/bin/env python3
"""Prints the README's "Left out of the build" list: each file in the compiler's excludes, grouped by part, with
the first missing class or member that stops it (javac over all sources). Run after build/update-excludes.sh."""
import glob, os, re, subprocess, collections
pom = open('pom.xml').read()
section = pom[pom.index('maven-compiler-plugin'):]
excluded = re.findall(r'<exclude>([^<]+\.java)</exclude>', section[:section.index('</excludes>')])
names = {os.path.basename(e)[:-5] for e in excluded}
roots = ['src/main/java/', 'stubs/']
files = [os.path.join(d, f) for r in roots + ['target/generated-sources/r/'] if os.path.isdir(r)
         for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
cp = open('target/cp.txt').read().strip() + ':' + ':'.join(glob.glob('target/aar/x/*/classes.jar'))
open('target/all-sources.txt', 'w').write('\n'.join(files))
err = subprocess.run(['javac', '-nowarn', '-proc:none', '-implicit:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                      '-d', 'target/left-out-classes', '-cp', cp, '@target/all-sources.txt'],
                     capture_output=True, text=True).stderr.splitlines()
first = {}
for i, line in enumerate(err):
    m = re.match(r'^(.*?\.java):\d+: error: (.*)$', line)
    if m and m.group(1) not in first:
        why = m.group(2)
        for follow in err[i + 1:i + 5]:
            s = re.match(r'^\s+symbol:\s+(.*)$', follow)
            if s:
                why = 'missing ' + s.group(1).strip()
                for loc in err[i + 1:i + 6]:
                    l = re.match(r'^\s+location:\s+(.*)$', loc)
                    if l:
                        why += ' (in ' + l.group(1).strip() + ')'
                        break
                break
        first[m.group(1)] = why
parts = collections.OrderedDict()
for rel in sorted(excluded):
    path = next((r + rel for r in roots if os.path.exists(r + rel)), rel)
    pkg = rel.split('/')[:-1]
    part = '/'.join(pkg[:4] if pkg[:3] in (['com', 'ralsadex', 'launcherpro'], ['com', 'ralsadex', 'tw']) else pkg[:3])
    why = first.get(path)
    if why is None:
        used = sorted(n for n in names if n != os.path.basename(rel)[:-5]
                      and re.search(r'\b%s\b' % re.escape(n), open(path, encoding='utf-8').read()))
        why = 'uses left-out ' + ', '.join(used[:4]) if used else 'uses a left-out file'
    parts.setdefault(part, []).append('`%s`: %s' % (rel, why))
print('%d files are left out; each line names the first gap that stops it.\n' % len(excluded))
for part, lines in parts.items():
    print('- **%s** (%d)' % (part, len(lines)))
    for l in lines:
        print('  - ' + l)
