#!/usr/bin/env python3
"""Lays out the build's source tree: a symlink, under OUT, to every file of src/main/java and stubs/
that no left-out list (leftout/*.txt, one path a line relative to src/main/java, '#' comments) names.
usage: src_tree.py ROOT OUT"""
import os, shutil, sys
root, out = sys.argv[1], sys.argv[2]
left = set()
for f in sorted(os.listdir(os.path.join(root, 'leftout'))):
    if f.endswith('.txt'):
        for l in open(os.path.join(root, 'leftout', f)):
            l = l.split('#')[0].strip()
            if l:
                left.add(l)
if os.path.exists(out):
    shutil.rmtree(out)
n = 0
for dp, _, fs in [w for src in ('src/main/java', 'stubs') for w in os.walk(os.path.join(root, src))]:
    src = os.path.join(root, 'src/main/java' if '/src/main/java' in dp else 'stubs')
    for f in fs:
        rel = os.path.relpath(os.path.join(dp, f), src)
        if rel in left or not f.endswith(('.kt', '.java')):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.join(dp, f), os.path.join(out, rel))
        n += 1
print(f'src_tree: {n} files in, {len(left)} left out')
