#!/usr/bin/env python3
"""Unzips target/aar-files/NAME.aar into target/aars/NAME/ and every classes.jar and libs/*.jar
of them into target/classes (kept: META-INF/*.kotlin_module, services). Skips an unchanged AAR."""
import glob, os, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, "classes")
for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(target, "aars", name)
    stamp = os.path.join(dest, ".unpacked")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        continue
    shutil.rmtree(dest, ignore_errors=True)
    zipfile.ZipFile(aar).extractall(dest)
    jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
    for jar in filter(os.path.exists, jars):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
    open(stamp, "w").close()
