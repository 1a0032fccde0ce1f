#!/usr/bin/env python3
"""Finds what compiles now: empties the left-out lists of the parts named (all when none is), then
compiles, moves every file that fails to its part's list (leftout/<part>.txt), and repeats until the
build is clean, so that the files that fail and those that use them are out and all the rest is in.
usage: tools/find_compiling.py [--no-reset | PART ...]   (from the project's root; parts as in PARTS below;
--no-reset empties no list and only adds the files that fail now)"""
import os, re, shutil, subprocess, sys
PARTS = [  # (list, path prefixes under src/main/java), first match wins
    ('p1-landazo', ['landaZo/']),
    ('p2-article', ['com/valsatec/']),
    ('p3-player', ['com/dratemex/', 'com/yahoo/video/', 'com/yahoo/mobile/client/android/mediator/',
                   'com/yahoo/mobile/client/android/yvideosdk/',
                   'com/yahoo/mobile/client/android/BCVideo']),
    ('p4-ads', ['com/quatador/mobile/ads/', 'src/com/quatador/', 'com/quatador/mobile/shadowfax/', 'com/flurry/',
                'com/iab/']),
    ('p5-platform', ['com/quatador/', 'com/yahoo/data/', 'com/yahoo/mobile/client/share/',
                     'com/yahoo/mobile/client/crashmanager/']),
    ('p6b-tv', ['com/yahoo/mobile/client/android/abu/tv/']),
    ('p6-common', ['com/yahoo/mobile/client/android/abu', 'com/yahoo/mobile/client/android/libs/',
                   'com/yahoo/mobile/client/android/mbox/', 'com/yahoo/mobile/client/android/ratingview/',
                   'com/yahoo/widget/']),
    ('p7-app', ['com/yahoo/mobile/client/android/newsabu/', 'com/yahoo/canvass/', 'com/yahoo/android/']),
    ('p8-libpkgs', ['androidx/', 'com/google/', 'io/', '_COROUTINE/']),
    ('p0-other', ['']),
]
def part_of(rel):
    return next(p for p, pre in PARTS if any(rel.startswith(x) for x in pre))
def read(p):
    f = os.path.join('leftout', p + '.txt')
    return [l.rstrip('\n') for l in open(f)] if os.path.exists(f) else []
def write(p, lines):
    open(os.path.join('leftout', p + '.txt'), 'w').write(''.join(l + '\n' for l in lines))
reset = [] if sys.argv[1:] == ['--no-reset'] else sys.argv[1:] or [p for p, _ in PARTS]
os.makedirs('leftout', exist_ok=True)
for p in reset:  # keep comments and the files that stay out for good ('# kept out:' lines follow them)
    write(p, [l for l in read(p) if l.startswith('#') or '# kept out' in l])
err = re.compile(r'(?:src-in|src/main/java)/([^\s:\[]+\.(?:kt|java))')
for rnd in range(1, 100):
    shutil.rmtree('app/target/classes', ignore_errors=True)  # no class of a file now left out may linger
    r = subprocess.run(['mvn', '-o', '-q', '-B', 'compile', '-f', 'app/pom.xml'], capture_output=True, text=True)
    log = r.stdout + r.stderr
    open(f'app/target/find_compiling-round{rnd}.log', 'w').write(log)  # what each round failed on
    if r.returncode == 0:
        print(f'round {rnd}: clean'); break
    bad = sorted(set(m.group(1) for l in log.splitlines() if l.startswith(('[ERROR]', 'e: ')) for m in [err.search(l)] if m))
    if not bad:
        print(log[-3000:]); sys.exit('build failed with no file named')
    for p, _ in PARTS:
        mine = [b for b in bad if part_of(b) == p]
        if mine:
            write(p, read(p) + [b + '  # compile error' for b in mine])
    print(f'round {rnd}: {len(bad)} files out', flush=True)
