#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources, from the project root).

Puts the unpacked AARs to use: their classes go onto the class path (target/classes, or
target/test-classes for test-only AARs), and their resources are prepared for Debian's aapt v1,
then linked with the app's own resources and manifest against Debian's framework-res.apk. aapt
writes the R classes of the app and of every library package into target/generated-sources/r,
and Robolectric is pointed at the linked resources through com/android/tools/test_config.properties.
"""
import os
import re
import shutil
import subprocess
import zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.mivotro.smartlinkapp"
MANIFEST = os.path.abspath("src/main/AndroidManifest.xml")
APP_RES = os.path.abspath("src/main/res")
APP_ASSETS = os.path.abspath("src/main/assets")
PREPARED = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.abspath(os.path.join(TARGET, "resources.ap_"))


def unpack(aars, dest):
    """Unpacks each AAR of the folder beside it and its classes into dest."""
    unpacked = {}
    if not os.path.isdir(aars):
        return unpacked
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        folder = os.path.join(aars, name[:-4])
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(folder)
        jar = os.path.join(folder, "classes.jar")
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest)
        unpacked[name[:-4]] = folder
    return unpacked


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def dedupe_styleable(match):
    seen = set()

    def one(attr):
        if attr.group(1) in seen:
            return ""
        seen.add(attr.group(1))
        return attr.group(0)

    return re.sub(r'\s*<attr name="([^"]+)"\s*/>', one, match.group(0))


def prepare_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe_styleable, text, flags=re.S)
    return text


def prepare_library(res, out, macros):
    for folder in sorted(os.listdir(res)):
        if api_level(folder) >= 30:
            continue
        for name in os.listdir(os.path.join(res, folder)):
            src = os.path.join(res, folder, name)
            dst = os.path.join(out, folder, name)
            if not name.endswith(".xml"):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)
                continue
            text = read(src)
            if folder.startswith("values"):
                text = prepare_values(text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
            text = text.replace('"@id/', '"@+id/')
            write(dst, text)


def collect_macros(libraries):
    macros = {}
    for res in libraries.values():
        for folder in os.listdir(res):
            if folder.startswith("values"):
                for name in os.listdir(os.path.join(res, folder)):
                    text = read(os.path.join(res, folder, name))
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[m.group(1)] = m.group(2)
    return macros


def main():
    aars = unpack(os.path.join(TARGET, "aars"), os.path.join(TARGET, "classes"))
    unpack(os.path.join(TARGET, "test-aars"), os.path.join(TARGET, "test-classes"))

    packages = []
    libraries = {}
    for name, folder in aars.items():
        manifest = os.path.join(folder, "AndroidManifest.xml")
        if os.path.isfile(manifest):
            package = re.search(r'package="([^"]+)"', read(manifest)).group(1)
            if package not in packages:
                packages.append(package)
        res = os.path.join(folder, "res")
        if os.path.isdir(res):
            libraries[name] = res

    shutil.rmtree(PREPARED, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    macros = collect_macros(libraries)
    args = ["aapt", "package", "-f", "-m", "-J", GEN, "-M", MANIFEST]
    if os.path.isdir(APP_RES):
        args += ["-S", APP_RES]
    for name, res in libraries.items():
        out = os.path.join(PREPARED, name)
        prepare_library(res, out, macros)
        args += ["-S", out]
    if os.path.isdir(APP_ASSETS):
        args += ["-A", APP_ASSETS]
    args += ["--auto-add-overlay", "-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-F", APK]
    subprocess.run(args, check=True)

    # android:lStar is newer than the framework aapt links against; AndroidX core reads its index.
    for root, _, files in os.walk(GEN):
        for name in files:
            path = os.path.join(root, name)
            text = read(path)
            m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                line = "public static %sint ColorStateListItem_android_lStar=%s;\n        " % (m.group(1) or "", m.group(2))
                text = text[:m.start()] + line + text[m.start():]
                write(path, text)

    write(os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties"),
          "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
          % (APK, MANIFEST, APP_PACKAGE))


if __name__ == "__main__":
    main()
