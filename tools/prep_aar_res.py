#!/usr/bin/env python3
"""Copy each unpacked AAR's res/ (android-libs/target/aars/*/res) to <out>/<name>/res, rewriting what
Debian's aapt v1 can't read: <macro> (aapt2-only) is expanded in place of @macro/ references and removed.
Writes <out>/order.txt (res dirs), <out>/packages.txt (':'-joined library packages for --extra-packages) and
<out>/newer-attrs.txt (the dropped android: attrs of declare-styleables, 'styleable attr' per line, for r_newer_attrs.py)."""
import os, re, sys, shutil
src, out = sys.argv[1], sys.argv[2]
# android: attrs of the framework-res.apk that aapt links against (argv[3]); newer ones are dropped
fw = set()
if len(sys.argv) > 3:
    import subprocess
    d = subprocess.run(['aapt', 'dump', 'resources', sys.argv[3]], capture_output=True, text=True).stdout
    fw = set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', d))
def newer(m):
    return fw and m.group(1) not in fw
os.makedirs(out, exist_ok=True)
macros = {}
macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
names = sorted(d for d in os.listdir(src) if os.path.isdir(os.path.join(src, d, 'res')))
for n in names:
    for dp, _, fs in os.walk(os.path.join(src, n, 'res')):
        for f in fs:
            if f.endswith('.xml') and 'values' in dp:
                for k, v in macro_re.findall(open(os.path.join(dp, f), encoding='utf-8').read()):
                    macros[k] = v.strip()
def expand(s):
    for _ in range(5):
        s2 = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if s2 == s: break
        s = s2
    return s
pkgs, dropped = [], set()
for n in names:
    d = os.path.join(out, n, 'res')
    if os.path.exists(d): shutil.rmtree(d)
    for dp, _, fs in os.walk(os.path.join(src, n, 'res')):
        rel = os.path.relpath(dp, os.path.join(src, n, 'res'))
        v = re.search(r'-v(\d+)$', rel)
        if v and int(v.group(1)) > 29:  # resources for API levels that the framework-res.apk lacks
            continue
        os.makedirs(os.path.join(d, rel), exist_ok=True)
        for f in fs:
            sp, dst = os.path.join(dp, f), os.path.join(d, rel, f)
            if f.endswith('.xml'):
                t = open(sp, encoding='utf-8').read()
                if '<macro' in t or '@macro/' in t:
                    t = expand(macro_re.sub('', t))
                # <dimen>30%</dimen> (aapt v1: 'Fraction types not allowed') -> <item type="dimen" format="fraction">
                t = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
                # android: attrs newer than the framework-res.apk (android:lStar, API 31, ...) are dropped
                for st in re.finditer(r'<declare-styleable\s+name="([^"]+)"\s*>(.*?)</declare-styleable>', t, re.S):
                    dropped |= {f"{st.group(1).replace('.', '_')} {a}" for a in re.findall(r'<attr\s+name="android:(\w+)"', st.group(2)) if fw and a not in fw}
                t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if newer(m) else m.group(0), t)
                t = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', lambda m: '' if newer(m) else m.group(0), t)
                t = re.sub(r'<item\s+name="android:(\w+)"\s*>[^<]*</item>', lambda m: '' if newer(m) else m.group(0), t)
                # aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>
                t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                # duplicate <attr name="..."/> inside one <declare-styleable> (aapt v1 rejects them)
                def dedupe(m):
                    seen = set()
                    def one(a):
                        k = a.group(1)
                        if k in seen: return ''
                        seen.add(k); return a.group(0)
                    x = re.sub(r'<attr\b([^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]+"[^>]*)/>', r'<attr\1\2/>', m.group(0))
                    x = re.sub(r'<attr\b([^>]*\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"([^>]*)/>', r'<attr\1\2/>', x)
                    return re.sub(r'<attr\b[^>]*\bname="([^"]+)"[^>]*/>', one, x)
                t = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, t, flags=re.S)
                open(dst, 'w', encoding='utf-8').write(t)
            else:
                shutil.copyfile(sp, dst)
    ids = set()
    for dp2, _, fs2 in os.walk(d):
        for f2 in fs2:
            if f2.endswith('.xml'): ids |= set(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(os.path.join(dp2, f2), encoding='utf-8').read()))
    if ids:
        os.makedirs(os.path.join(d, 'values'), exist_ok=True)
        open(os.path.join(d, 'values', 'aapt1_ids.xml'), 'w').write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
    m = re.search(r'package="([^"]+)"', open(os.path.join(src, n, 'AndroidManifest.xml'), encoding='utf-8').read())
    if m and os.listdir(d): pkgs.append(m.group(1))
# material before appcompat etc.: put libraries that others depend on last (rough: alphabetical with material first)
order = sorted(names, key=lambda n: (0 if n.startswith('material-') else 1, n))
open(os.path.join(out, 'order.txt'), 'w').write('\n'.join(os.path.join(out, n, 'res') for n in order if os.listdir(os.path.join(out, n, 'res'))) + '\n')
open(os.path.join(out, 'packages.txt'), 'w').write(':'.join(sorted(set(pkgs))) + '\n')
open(os.path.join(out, 'newer-attrs.txt'), 'w').write(''.join(l + '\n' for l in sorted(dropped)))  # written last: marks the cache complete
print(len(names), 'aars;', len(macros), 'macros;', len(set(pkgs)), 'packages')
