#!/usr/bin/env python3
"""Pins each resource that the code names to the id that the committed R.java gives it.

Writes src/main/res/values/public.xml (every named resource that res/ defines) and
src/main/res/values/ids.xml (every named id), and lists the named resources that res/ lacks.
Run from the project's root after adding resources: python3 scripts/pin_resources.py
"""
import glob
import os
import re

RES = "src/main/res"
R_JAVA = "src/main/java/com/easy/lawworks/R.java"
CODE_DIRS = ["src/main/java", "stubs"]
VALUE_TAGS = {"string": "string", "color": "color", "style": "style", "dimen": "dimen",
              "string-array": "array", "integer-array": "array", "array": "array",
              "bool": "bool", "integer": "integer"}


def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"public static final class (\w+) \{", line)
        if m:
            kind = m.group(1)
        m = re.search(r"public static final int (\w+)=(0x[0-9a-fA-F]+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = m.group(2).lower()
    return ids


def named_by_code():
    used = set()
    for d in CODE_DIRS:
        for path in glob.glob(d + "/**/*.java", recursive=True):
            if path.endswith("/R.java"):
                continue
            text = open(path, encoding="utf-8", errors="replace").read()
            for m in re.finditer(r"(?<![\w.])R\.(\w+)\.(\w+)", text):
                used.add((m.group(1), m.group(2)))
    return used


def defined():
    have = set()
    for path in glob.glob(RES + "/*/*"):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        name = os.path.basename(path).split(".")[0]
        if folder == "values":
            if os.path.basename(path) in ("public.xml", "ids.xml"):
                continue
            text = open(path, encoding="utf-8").read()
            for m in re.finditer(r"<([\w-]+)\s+name=\"([\w.]+)\"", text):
                if m.group(1) in VALUE_TAGS:
                    have.add((VALUE_TAGS[m.group(1)], m.group(2).replace(".", "_")))
            for m in re.finditer(r"<item\s+type=\"(\w+)\"\s+name=\"(\w+)\"", text):
                have.add((m.group(1), m.group(2)))
        else:
            have.add((folder, name))
    return have


def main():
    ids, used, have = r_ids(), named_by_code(), defined()
    pinned, id_items, missing = [], [], []
    for kind, name in sorted(used):
        if (kind, name) not in ids:
            continue
        if kind == "id":
            id_items.append('    <item type="id" name="%s"/>' % name)
        elif (kind, name) not in have:
            missing.append("R.%s.%s" % (kind, name))
            continue
        pinned.append('    <public type="%s" name="%s" id="%s"/>' % (kind, name, ids[(kind, name)]))
    for fname, lines in (("public.xml", pinned), ("ids.xml", id_items)):
        tmp = os.path.join(RES, "values", fname + ".tmp")
        with open(tmp, "w", encoding="utf-8") as out:
            out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            out.write("\n".join(lines) + "\n</resources>\n")
        os.replace(tmp, os.path.join(RES, "values", fname))
    print("pinned %d, missing %d" % (len(pinned), len(missing)))
    for m in missing:
        print("missing", m)


if __name__ == "__main__":
    main()
