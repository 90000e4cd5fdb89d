#!/usr/bin/env python3
"""Library classes and resources for the Maven build (run in generate-sources).

usage: aar.py BASEDIR TARGET
1. Each AAR in TARGET/aar (copied there by maven-dependency-plugin): its classes.jar and libs/*.jar are
   unpacked into TARGET/classes, and its res/ is copied to TARGET/aar-res/NAME, filtered for Debian's aapt v1.
2. One aapt run builds TARGET/res.apk and the R classes (TARGET/generated-sources/r) of the app's package and
   of the app's other R packages; each library package then gets an R with the fields of its R.txt.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, TARGET = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_EXTRA = ['app', 'app.resources', 'resources', 'res', 'butterknife']
FIRST = ['material3', 'material', 'appcompat']  # overlay priority among libraries (the app's res comes first)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r' android:attr/(\w+):', out))


KNOWN = framework_attrs()
MISSING = set()  # android: attrs of library styleables that API 29 lacks; declared locally as android_X
RTXT = {}  # library package -> lines of its R.txt


def too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m and int(m.group(1)) >= 30


def fix_values(text):
    text = re.sub(r'<macro name="[^"]*">.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<id name=("[^"]*")>(.*?)</id>', r'<item type="id" name=\1>\2</item>', text, flags=re.S)
    text = re.sub(r'<dimen name=("[^"]*")>([^<]*%)</dimen>', r'<item type="dimen" name=\1>\2</item>', text)
    text = re.sub(r'<item name="android:(\w+)"\s*/>',
                  lambda m: m.group(0) if m.group(1) in KNOWN else '', text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if m.group(1) in KNOWN else '', text, flags=re.S)

    def styleable(m):
        seen, parts = set(), []
        for a in re.finditer(r'<attr\b[^>]*?name="([^"]+)"[^>]*?/>|<attr\b[^>]*?name="([^"]+)"[^>]*>.*?</attr>|[^<]+|.', m.group(2), re.S):
            name = a.group(1) or a.group(2)
            if name is None:
                parts.append(a.group(0))
            elif name not in seen:
                seen.add(name)
                if name.startswith('android:'):
                    short = name[8:]
                    if short in KNOWN:
                        parts.append('<attr name="%s"/>' % name)
                    else:
                        MISSING.add(short)
                        parts.append('<attr name="android_%s"/>' % short)
                else:
                    parts.append(a.group(0))
        return m.group(1) + ''.join(parts) + '</declare-styleable>'
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)


def fix_xml(text, folder):
    text = re.sub(r'\s+android:(\w+)\s*=\s*"[^"]*"', lambda m: m.group(0) if m.group(1) in KNOWN else '', text)
    if folder.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    return text


def unpack(aar, name, classes, resdir):
    """Returns the AAR's package if it brings resources or an R.txt with entries, else None."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for jar in [n for n in names if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]:
            with zipfile.ZipFile(io.BytesIO(z.read(jar))) as j:
                for e in j.infolist():
                    if not e.is_dir() and not re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', e.filename):
                        j.extract(e, classes)
        res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        res = [n for n in res if not too_new(n.split('/')[1])]
        rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        if not res and not rtxt.strip():
            return None
        RTXT.setdefault(package, set()).update(rtxt.splitlines())
        texts = {n: z.read(n).decode('utf-8') for n in res if n.endswith('.xml')}
        macros = {}
        for t in texts.values():
            macros.update(re.findall(r'<macro name="([^"]*)">(.*?)</macro>', t, re.S))
        for n in res:
            folder = n.split('/')[1]
            out = os.path.join(resdir, name, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if n not in texts:
                with open(out, 'wb') as f:
                    f.write(z.read(n))
                continue
            t = texts[n]
            for _ in range(3):
                t = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)].strip(), t)
            t = fix_values(t) if folder.startswith('values') else fix_xml(t, folder)
            with open(out, 'w', encoding='utf-8') as f:
                f.write(t)
        return package


def library_r(app, packages, gen):
    """Each library package gets an R with the fields of its R.txt, at the values of the app's R
    (so 80 packages do not each hold every resource of the app)."""
    values = {}
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', app, re.S):
        for f in re.finditer(r'public static final (int(?:\[\])?) (\w+)\s*=\s*([^;]*);', m.group(2), re.S):
            values[(m.group(1), f.group(2))] = re.sub(r'\s+', ' ', f.group(3)).strip()
    for package in [p for p in packages if p not in APP_EXTRA]:
        classes = {}
        for line in sorted(RTXT.get(package, ())):
            p = line.split(' ', 3)
            if len(p) == 4:
                value = values.get((p[1], p[2])) or p[3].replace('{', '{ ').strip()
                classes.setdefault(p[1], []).append('        public static final %s %s = %s;\n' % (p[0], p[2], value))
        out = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for t in sorted(classes):
                f.write('    public static final class %s {\n%s    }\n' % (t, ''.join(classes[t])))
            f.write('}\n')


def unpinned(dirs):
    """Resource types that no <public> of the app pins: aapt aborts on them ("First type is not attr!")."""
    types, pinned = set(), set()
    for d in dirs:
        for folder in os.listdir(d):
            if not folder.startswith('values'):
                types.add(folder.split('-')[0])
                continue
            for f in glob.glob(os.path.join(d, folder, '*.xml')):
                for e in ET.parse(f).getroot():
                    if e.tag == 'public':
                        pinned.add(e.get('type'))
                    elif e.tag not in ('eat-comment', 'skip'):
                        types.add(e.get('type') if e.tag == 'item' else
                                  {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'attr'}.get(e.tag, e.tag))
    return sorted(types - pinned) if pinned else []


def main():
    classes = os.path.join(TARGET, 'classes')
    resdir = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(resdir, ignore_errors=True)
    aars = sorted(glob.glob(os.path.join(TARGET, 'aar', '*.aar')))
    rank = lambda p: next((i for i, f in enumerate(FIRST) if re.match(f + r'(-android)?-\d', os.path.basename(p))), len(FIRST))
    aars.sort(key=lambda p: (rank(p), p))
    packages, dirs = [], []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        package = unpack(aar, name, classes, resdir)
        if package and package not in packages:
            packages.append(package)
        if os.path.isdir(os.path.join(resdir, name, 'res')):
            dirs.append(os.path.join(resdir, name, 'res'))
    extra = os.path.join(resdir, 'missing-attrs', 'res', 'values')
    os.makedirs(extra)
    with open(os.path.join(extra, 'attrs.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('  <attr name="android_%s" format="float"/>\n' % a for a in sorted(MISSING)))
    dirs.append(os.path.dirname(extra))
    missing = unpinned([os.path.join(BASE, 'src/main/res')] + dirs)
    if missing:
        sys.exit('aar.py: pin one entry of each of these resource types in src/main/res/values/public_libs.xml '
                 '(at a free type byte): ' + ', '.join(missing))
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(BASE, 'src/main/AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-S', os.path.join(BASE, 'src/main/res')]
    for d in dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(APP_EXTRA), '-F', os.path.join(TARGET, 'res.apk'), '-J', gen]
    if subprocess.run(cmd).returncode:
        sys.exit(1)
    app = os.path.join(gen, *re.search(r'package="([^"]+)"', open(manifest).read()).group(1).split('.'), 'R.java')
    library_r(open(app).read(), packages, gen)


main()
