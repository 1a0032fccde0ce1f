#!/usr/bin/env python3
"""Puts back, in the R.java files aapt wrote, the android: attrs that prep_aar_res.py dropped from the AARs'
declare-styleables because Debian's framework-res.apk (API 29) lacks them (android:lStar, ...). The libraries'
compiled code reads their indexes (R.styleable.ColorStateListItem_android_lStar), and the runtime (Robolectric,
SDK 35) knows the attrs: each goes back into its styleable's array under its SDK 35 id, in id order, and the
indexes of that styleable are renumbered.
usage: r_newer_attrs.py NEWER_ATTRS_TXT ANDROID_ALL_JAR GEN_DIR   (the list is prep_aar_res.py's newer-attrs.txt)"""
import os, re, subprocess, sys, tempfile, zipfile
listed, android_all, gen = sys.argv[1:4]
newer = {}  # styleable -> the android: attrs dropped from it
for line in open(listed):
    styleable, attr = line.split()
    newer.setdefault(styleable, set()).add(attr)
if not newer:
    sys.exit(0)
# SDK 35 ids of those attrs, from android.R$attr in the android-all jar
with tempfile.TemporaryDirectory() as tmp, zipfile.ZipFile(android_all) as z:
    z.extract('android/R$attr.class', tmp)
    out = subprocess.run(['javap', '-constants', '-cp', tmp, 'android.R$attr'], capture_output=True, text=True).stdout
ids = {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', out)}
arr_re = re.compile(r'public static final int\[\] (\w+)\s*=\s*\{([^}]*)\};')
changed = 0
for dp, _, fs in os.walk(gen):
    if 'R.java' not in fs:
        continue
    p = os.path.join(dp, 'R.java')
    src = open(p).read()
    starts = list(arr_re.finditer(src))
    pieces, last = [], 0
    for i, m in enumerate(starts):
        name = m.group(1)
        add = sorted(a for a in newer.get(name, ()) if a in ids)
        if not add:
            continue
        # its index constants follow it, up to the next styleable or the next class
        nxt = src.find('public static final class', m.end())
        end = starts[i + 1].start() if i + 1 < len(starts) else nxt if nxt >= 0 else len(src)
        old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        new = sorted(set(old) | {ids[a] for a in add})
        block = src[m.end():end]
        block = re.sub(r'(public static final int ' + name + r'_\w+\s*=\s*)(\d+);',
                       lambda c: c.group(1) + str(new.index(old[int(c.group(2))])) + ';', block)
        block = ''.join(f'\n        public static final int {name}_android_{a} = {new.index(ids[a])};' for a in add) + block
        arr = f'public static final int[] {name} = {{\n            ' + ', '.join(f'0x{v:08x}' for v in new) + '\n        };'
        pieces += [src[last:m.start()], arr, block]
        last = end
    if pieces:
        open(p, 'w').write(''.join(pieces) + src[last:])
        changed += 1
print(f'r_newer_attrs: {sum(len(v) for v in newer.values())} newer attrs put back in {changed} R.java files')
