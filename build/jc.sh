#!/usr/bin/env bash
# Dev helper: compile the given source files with javac to OUT (default /tmp/jc-out), against the
# Maven class path, so that several people can try files without touching target/.
# Usage: build/jc.sh [-o OUT] [-r RDIR] file.java ...
cd "$(dirname "$0")/.."
OUT=/tmp/jc-out; R=target/generated-sources/r
while [ $# -gt 0 ]; do case "$1" in -o) OUT=$2; shift 2;; -r) R=$2; shift 2;; *) break;; esac; done
mkdir -p "$OUT"
CP=$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:):target/classes
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -d "$OUT" -cp "$CP" \
  -sourcepath "src/main/java:stubs:$R" -implicit:class "$@" 2>&1 | grep -v '^warning: \[options\]'
