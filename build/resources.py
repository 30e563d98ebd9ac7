#!/usr/bin/env python3
"""What Maven can't do for an Android app (run by pom.xml at generate-sources):
- puts the classes of the AARs in target/aars into target/classes;
- links the app's res with the AARs' res by Debian's aapt2 into one resource package with id 0x7e,
  the ids the code names through np.NPFog.d pinned by src/main/stable-ids.txt;
- writes R.java for the app and every library package, and Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
STABLE_IDS = os.path.join(ROOT, "src/main/stable-ids.txt")
APK = os.path.join(TARGET, "resources.apk")


def run(*args):
    subprocess.run(args, check=True)


def api_level_too_high(folder):
    # Folders qualified above API 30 name framework resources that API 29's framework-res lacks.
    match = re.search(r"-v(\d+)$", folder)
    return match is not None and int(match.group(1)) > 30


def rewrite_tree(src, dst):
    """Copies a library's res tree into a form Debian's aapt2 reads."""
    macros = {}
    for path in glob.glob(os.path.join(src, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                macros[name] = value
    for folder in os.listdir(src):
        if api_level_too_high(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            source = os.path.join(src, folder, name)
            target = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(source, target)
                continue
            with open(source, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item name="\1" type="dimen">\2</item>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(target, "w", encoding="utf-8") as f:
                f.write(text)


def unpack_aars():
    packages, res_zips = [], []
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        stem = os.path.basename(aar)[:-4]
        unpacked = os.path.join(TARGET, "aar", stem)
        if not os.path.isdir(unpacked):
            with zipfile.ZipFile(aar) as z:
                z.extractall(unpacked)
            for jar in [os.path.join(unpacked, "classes.jar")] + glob.glob(os.path.join(unpacked, "libs", "*.jar")):
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF")])
        res = os.path.join(unpacked, "res")
        if os.path.isdir(res) and os.listdir(res):
            compiled = os.path.join(TARGET, "aar-res", stem + ".zip")
            if not os.path.isfile(compiled):
                tree = os.path.join(TARGET, "aar-res", stem)
                shutil.rmtree(tree, ignore_errors=True)
                rewrite_tree(res, tree)
                run("aapt2", "compile", "--dir", tree, "-o", compiled)
            res_zips.append(compiled)
        if os.path.isfile(os.path.join(unpacked, "R.txt")):
            with open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return packages, res_zips


def lstar_package():
    """android:lStar (API 31) is used by androidx.core but unknown to API 29's framework-res."""
    apk = os.path.join(TARGET, "lstar", "android.apk")
    if not os.path.isfile(apk):
        values = os.path.join(TARGET, "lstar", "res", "values")
        os.makedirs(values, exist_ok=True)
        with open(os.path.join(values, "attrs.xml"), "w") as f:
            f.write('<resources><attr name="lStar" format="float"/>'
                    '<public type="attr" name="lStar" id="0x01010647"/></resources>')
        manifest = os.path.join(TARGET, "lstar", "AndroidManifest.xml")
        with open(manifest, "w") as f:
            f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
        run("aapt", "package", "-f", "-x", "-M", manifest, "-S", os.path.dirname(values), "-F", apk)
    return apk


def main():
    packages, res_zips = unpack_aars()
    app_zip = os.path.join(TARGET, "app-res.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run("aapt2", "compile", "--dir", APP_RES, "-o", app_zip)
    java = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(java, ignore_errors=True)
    os.makedirs(java)
    link = ["aapt2", "link", "--package-id", "0x7e", "--allow-reserved-package-id",
            "--stable-ids", STABLE_IDS, "--auto-add-overlay", "--manifest", MANIFEST,
            "-I", FRAMEWORK, "-I", lstar_package(), "-A", ASSETS, "--java", java, "-o", APK]
    for compiled in res_zips + [app_zip]:
        link += ["-R", compiled]
    if packages:
        link += ["--extra-packages", ":".join(sorted(set(packages)))]
    run(*link)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={APK}\nandroid_merged_manifest={MANIFEST}\n"
                "android_custom_package=com.kapron.ap.zalritor\n")


if __name__ == "__main__":
    main()
