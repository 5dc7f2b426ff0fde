#!/usr/bin/env python3
"""Expands build/deps.txt into the flat dependency list of build/aars/pom.xml.

Maven collects the tree (dependency:tree: POMs only), newest version of each artifact wins
(AndroidX pins exact ranges, so every artifact is pinned in dependencyManagement), and each
artifact's real type is read from its own POM's <packaging>. Run it after editing deps.txt:
  python3 build/lock.py
"""
import os, re, subprocess, sys, tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
M2 = os.path.expanduser("~/.m2/repository")


def vkey(v):
    return [int(p) if p.isdigit() else p for p in re.split(r"[.-]", v)]


def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b


def dep_xml(g, a, v, t=None, scope=None, excl=False, ind="    "):
    s = f"{ind}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
    if t and t != "jar":
        s += f"<type>{t}</type>"
    if scope:
        s += f"<scope>{scope}</scope>"
    if excl:
        s += "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    return s + "</dependency>"


def packaging(g, a, v):
    pom = os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")
    m = re.search(r"<packaging>\s*(\w+)\s*</packaging>", open(pom).read()) if os.path.exists(pom) else None
    return m.group(1) if m and m.group(1) in ("aar", "pom") else "jar"


def main():
    top, pins, groups, drop = [], {}, {}, set()
    gpin = lambda g, a: next((v for (gg, p), v in groups.items() if gg == g and a.startswith(p)), None)
    for line in open(os.path.join(HERE, "deps.txt")):
        line = line.split("#")[0].strip()
        if not line:
            continue
        pin = line.startswith("pin ")
        g, a, v, *t = (line.split()[-1] + ":").split(":")[:4] if line.startswith("exclude ") else line.split()[-1].split(":")
        if line.startswith("exclude "):
            drop.add((g, a))
            continue
        if a.endswith("*"):
            groups[(g, a[:-1])] = v
            continue
        pins[(g, a)] = v
        if not pin:
            top.append((g, a, v, t[0] if t else "jar"))
    fixed = set(pins)
    work = tempfile.mkdtemp()
    for rnd in range(40):
        dm = "\n".join(dep_xml(g, a, v, t) for (g, a), v in sorted(pins.items()) for t in ("jar", "aar"))
        deps = "\n".join(dep_xml(*d) for d in top)
        open(os.path.join(work, "pom.xml"), "w").write(f"""<project><modelVersion>4.0.0</modelVersion>
<groupId>lock</groupId><artifactId>lock</artifactId><version>1</version>
<dependencyManagement><dependencies>
{dm}
</dependencies></dependencyManagement><dependencies>
{deps}
</dependencies></project>""")
        out = os.path.join(work, "tree.txt")
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(work, "pom.xml"),
                            "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
                            "-Dverbose", "-DoutputFile=" + out], capture_output=True, text=True)
        if r.returncode:
            new = {(g, a) for g, a in re.findall(r"([\w.\-]+):([\w.\-]+):(?:jar|aar|pom):", r.stdout)
                   if gpin(g, a) and (g, a) not in pins}
            if new:
                for ga in new:
                    pins[ga] = gpin(*ga)
                    fixed.add(ga)
                continue
            sys.exit(r.stdout[-4000:] + r.stderr[-2000:])
        found = {}
        for line in open(out).read().splitlines()[1:]:
            m = re.search(r"([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)", line)
            if not m:
                continue
            g, a, _, v, _ = m.groups()
            found.setdefault((g, a), set()).add(v)
            for v2 in re.findall(r"version managed from ([\w.\-]+)|conflict with ([\w.\-]+)", line):
                found[(g, a)].update(x for x in v2 if x)
        changed = False
        for ga, vs in found.items():
            if ga in fixed:
                continue
            if gpin(*ga):
                pins[ga] = gpin(*ga)
                fixed.add(ga)
                changed = True
                continue
            best = max(vs | ({pins[ga]} if ga in pins else set()), key=vkey)
            if pins.get(ga) != best:
                pins[ga] = best
                changed = True
        if not changed:
            break
    flat = sorted((g, a, v, packaging(g, a, v)) for (g, a), v in pins.items() if (g, a) in found and (g, a) not in drop)
    lines = [dep_xml(g, a, v, t, "provided" if t == "aar" else None, True) for g, a, v, t in flat]
    pom = os.path.join(HERE, "aars", "pom.xml")
    text = open(pom).read()
    text = re.sub(r"(<!-- BEGIN lock.py -->\n).*?(\s*<!-- END lock.py -->)",
                  lambda m: m.group(1) + "\n".join(lines) + m.group(2), text, flags=re.S)
    open(pom, "w").write(text)
    print(f"{len(flat)} artifacts, {sum(t == 'aar' for *_, t in flat)} AARs")


main()
