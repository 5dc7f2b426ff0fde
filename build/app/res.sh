#!/bin/bash
# Android resources with Debian's aapt2 (Android 10; runs on x86-64 and Arm).
# usage: res.sh AARS_DIR APP_SRC OUT_DIR CODE_R_PACKAGES(colon-separated)
# Writes OUT/resources.ap_, OUT/generated-sources/r (R of the app and of CODE_R_PACKAGES, for
# kotlinc and javac) and OUT/generated-sources/r-libs (each AAR's own R, from its R.txt, javac only).
set -euo pipefail
AARS=$1 SRC=$2 OUT=$3 CODE_PKGS=$4
AAPT2=${AAPT2:-$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$SRC/main/AndroidManifest.xml
W=$OUT/res-work
[ -f "$MANIFEST" ] || { echo "res.sh: $MANIFEST is missing" >&2; exit 1; }
[ -f "$FW" ] || { echo "res.sh: $FW is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$W/res" "$W/lib"

# 1. a fixed copy of each changed AAR's res/ (macros inlined, no -v31+ folders, android:lStar)
python3 - "$AARS" "$W" <<'PY'
import glob, os, re, shutil, sys
aars, w = sys.argv[1:]
for d in sorted(glob.glob(os.path.join(aars, "*", "res"))):
    name = os.path.basename(os.path.dirname(d))
    dest, zipf = os.path.join(w, "res", name), os.path.join(w, "lib", name + ".zip")
    if os.path.exists(zipf) and os.path.getmtime(zipf) >= os.path.getmtime(os.path.join(aars, name, ".unpacked")):
        continue
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(d, dest, ignore=lambda p, names: [n for n in names if p == d and
                    any(int(v) >= 31 for v in re.findall(r"-v(\d+)(?:-|$)", n))])
    macros, files = {}, glob.glob(os.path.join(dest, "**", "*.xml"), recursive=True)
    for f in files:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()))
    for f in files:
        t = o = open(f, encoding="utf-8").read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
        t = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], t)
        t = t.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
        if t != o:
            open(f, "w", encoding="utf-8").write(t)
    if os.path.exists(zipf):
        os.remove(zipf)
PY
# 2. compile the AARs (4 at a time) and the app
(cd "$W/res" && for n in *; do [ -f "../lib/$n.zip" ] || echo "$n"; done) |
  xargs -r -P 4 -I{} "$AAPT2" compile --dir "$W/res/{}" -o "$W/lib/{}.zip"
LINK=()
for z in "$W"/lib/*.zip; do LINK+=(-R "$z"); done
if [ -d "$SRC/main/res" ]; then
  if [ ! -f "$W/app.zip" ] || [ -n "$(find "$SRC/main/res" -newer "$W/app.zip" -print -quit)" ]; then
    rm -f "$W/app.zip"; "$AAPT2" compile --dir "$SRC/main/res" -o "$W/app.zip"
  fi
  LINK+=(-R "$W/app.zip")
fi
# 3. link; R for the app and the packages the code imports
rm -rf "$OUT/generated-sources/r" "$OUT/generated-sources/r-libs"
mkdir -p "$OUT/generated-sources/r"
"$AAPT2" link -I "$FW" --manifest "$MANIFEST" --auto-add-overlay "${LINK[@]}" \
  --java "$OUT/generated-sources/r" --extra-packages "$CODE_PKGS" \
  --output-text-symbols "$W/R.txt" -o "$OUT/resources.ap_"
# 4. each other AAR's R class: the symbols of its R.txt, with the ids of the link
python3 - "$AARS" "$W/R.txt" "$OUT/generated-sources/r-libs" "$CODE_PKGS" <<'PY'
import collections, glob, os, re, sys
aars, final_txt, out, code = sys.argv[1:]
def parse(path):
    return {(p[1], p[2]): (p[0], p[3]) for p in (l.split(None, 3) for l in open(path) if l.strip())}
final = parse(final_txt)
pkgs = collections.defaultdict(dict)
for rtxt in glob.glob(os.path.join(aars, "*", "R.txt")):
    m = re.search(r'package="([\w.]+)"', open(os.path.join(os.path.dirname(rtxt), "AndroidManifest.xml")).read())
    if m and m.group(1) not in code.split(":"):
        pkgs[m.group(1)].update(parse(rtxt))
for pkg, syms in pkgs.items():
    types = collections.defaultdict(list)
    for (typ, name), (_, val) in sorted(syms.items()):
        val = final.get((typ, name), (None, val))[1].strip()
        if val.startswith("{"):
            val = "{ " + val.strip("{} ") + " }"
        elif (typ, name) not in final:
            val = "0"
        arr = val.startswith("{")
        types[typ].append(f"    public static {'int[]' if arr else 'int'} {name} = {'new int[]' if arr else ''}{val};")
    d = os.path.join(out, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write(f"package {pkg};\npublic final class R {{\n")
        for typ, lines in types.items():
            f.write(f"  public static final class {typ} {{\n" + "\n".join(lines) + "\n  }\n")
        f.write("}\n")
print(f"res.sh: linked {os.path.basename(final_txt)}; R classes for {len(pkgs)} AAR packages")
PY
