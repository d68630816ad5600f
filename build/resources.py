#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources).

Unpacks every AAR that Maven resolved (target/aars.txt): its classes go into target/classes,
its res folder, made readable for Debian's aapt v1, is linked with src/main/res against the
framework given as the first argument. aapt writes the app's R and target/resources.ap_; each
library package gets its R from its own R.txt with the app's ids. Robolectric finds the
manifest and the resource apk through com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = sys.argv[1]
CLASSES = os.path.join(T, "classes")
GEN = os.path.join(T, "generated-sources", "r")
AAR = os.path.join(T, "aar")
APP = "inno.gallerylocker"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")

fw = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
fw_attrs = set(re.findall(r"android:attr/(\w+):", fw))

# Framework attrs newer than the framework aapt links against, by id: they are dropped for aapt
# and put back into the library R classes (androidx.core reads ColorStateListItem_android_lStar).
dropped = {"lStar": 0x0101064a}


def fix_values(text, macros):
    text = re.sub(r'<attr ([^>]*?)format="[^"]*"\s*([^>]*name="android:[^"]*")', r'<attr \1\2', text)
    text = re.sub(r'(<attr name="android:[^"]*")\s*format="[^"]*"', r'\1', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    def attr(m):
        name = m.group(1)
        return m.group(0) if name in fw_attrs else ""
    text = re.sub(r'<attr name="android:(\w+)"\s*(?:format="[^"]*"\s*)?/>', attr, text)
    text = re.sub(r'<attr name="android:(\w+)"\s*(?:format="[^"]*"\s*)?>\s*</attr>', attr, text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in fw_attrs else "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return text


def version_ok(folder):
    m = re.search(r"-v(\d+)$", folder)
    return not m or int(m.group(1)) < 30


def copy_res(src, dst):
    macros, ids, declared = {}, set(), set()
    for folder in os.listdir(src):
        for f in os.listdir(os.path.join(src, folder)):
            if f.endswith(".xml"):
                with open(os.path.join(src, folder, f), encoding="utf-8") as fh:
                    text = fh.read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                ids.update(re.findall(r'@\+?id/(\w+)', text))
                declared.update(re.findall(r'<item [^>]*type="id"[^>]*name="(\w+)"', text))
                declared.update(re.findall(r'<item [^>]*name="(\w+)"[^>]*type="id"', text))
                declared.update(re.findall(r'<id name="(\w+)"', text))
    for folder in os.listdir(src):
        if not version_ok(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if f.endswith(".xml"):
                with open(s, encoding="utf-8") as fh:
                    text = fh.read()
                if folder.startswith("values"):
                    text = fix_values(text, macros)
                text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
                with open(d, "w", encoding="utf-8") as fh:
                    fh.write(text)
            else:
                shutil.copyfile(s, d)
    # aapt v1 reads files in turn: every id is declared first, so forward @id references resolve
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    with open(os.path.join(dst, "values", "aapt_ids.xml"), "w", encoding="utf-8") as fh:
        fh.write("<resources>\n%s</resources>\n" % "".join(
            '  <item type="id" name="%s"/>\n' % i for i in sorted(ids - declared)))


def read_rtxt(path):
    entries = {}
    with open(path) as fh:
        for line in fh:
            parts = line.split(None, 3)
            if len(parts) == 4:
                entries[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return entries


def main():
    shutil.rmtree(AAR, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(GEN, exist_ok=True)
    with open(os.path.join(T, "aars.txt")) as fh:
        aars = [p for p in fh.read().strip().split(os.pathsep) if p]
    res_dirs, libs = [], {}
    for path in sorted(aars):
        name = os.path.basename(path)[:-4]
        out = os.path.join(AAR, name)
        with zipfile.ZipFile(path) as z:
            z.extractall(out)
        libdir = os.path.join(out, "libs")
        jars = ["classes.jar"] + (["libs/" + j for j in sorted(os.listdir(libdir)) if j.endswith(".jar")]
                                  if os.path.isdir(libdir) else [])
        for jar in jars:
            if os.path.exists(os.path.join(out, jar)):
                with zipfile.ZipFile(os.path.join(out, jar)) as z:
                    for member in z.namelist():
                        if not member.startswith("META-INF/") or member.startswith("META-INF/services/"):
                            z.extract(member, CLASSES)
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            fixed = os.path.join(out, "res-aapt")
            copy_res(os.path.join(out, "res"), fixed)
            res_dirs.append(fixed)
        rtxt = os.path.join(out, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt):
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as fh:
                package = re.search(r'package="([^"]+)"', fh.read()).group(1)
            libs.setdefault(package, {}).update(read_rtxt(rtxt))

    symbols = os.path.join(T, "aapt")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-m", "-J", GEN, "--output-text-symbols", symbols, "-F", os.path.join(T, "resources.ap_")]
    if subprocess.run(cmd).returncode:
        sys.exit("aapt failed")

    app = read_rtxt(os.path.join(symbols, "R.txt"))
    for package, entries in libs.items():
        if package == APP:
            continue
        write_library_r(package, entries, app)

    tools = os.path.join(CLASSES, "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as fh:
        fh.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                 % (MANIFEST, os.path.join(T, "resources.ap_"), APP))


def ids_of(value):
    return [int(v, 16) for v in value.strip("{} ").split(",") if v.strip()]


def write_library_r(package, entries, app):
    # styleables that lost a framework attr for aapt get it back, in id order, with new indices
    fixed = {}
    for (rtype, name), (kind, value) in entries.items():
        if rtype == "styleable" and "_android_" in name and name.split("_android_")[-1] in dropped \
                and (rtype, name) not in app and (rtype, name.split("_android_")[0]) in app:
            base = name.split("_android_")[0]
            ids = ids_of(app[(rtype, base)][1])
            members = {n: ids[int(v)] for (t, n), (k, v) in app.items()
                       if t == "styleable" and k == "int" and n.startswith(base + "_")
                       and (t, n) in entries and int(v) < len(ids)}
            members.update(fixed.get(base, {}))
            members[name] = dropped[name.split("_android_")[-1]]
            fixed[base] = members
    values = {}
    for base, members in fixed.items():
        order = sorted(set(members.values()))
        values[("styleable", base)] = ("int[]", "{ %s }" % ", ".join("0x%08x" % i for i in order))
        for n, i in members.items():
            values[("styleable", n)] = ("int", str(order.index(i)))
    types = {}
    for (rtype, name), (kind, value) in sorted(entries.items()):
        if (rtype, name) in values:
            kind, value = values[(rtype, name)]
        elif (rtype, name) in app:
            kind, value = app[(rtype, name)]
        else:
            continue
        types.setdefault(rtype, []).append("    public static %s %s = %s;" % (kind, name, value))
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as fh:
        fh.write("package %s;\n\npublic final class R {\n" % package)
        for rtype, lines in types.items():
            fh.write("  public static final class %s {\n%s\n  }\n" % (rtype, "\n".join(lines)))
        fh.write("}\n")


main()
