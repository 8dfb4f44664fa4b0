#!/bin/bash
# Builds the stand-in native-lib (native-lib.c) into target/native/libnative-lib.so with the
# settings file (server.properties) beside it; an argument names another output directory.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/../../target/native}
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
[ -f "$jh/include/jni.h" ] || jh=$(dirname "$(dirname "$(find /usr/lib/jvm -name jni.h | head -1)")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" "$here/native-lib.c" -o "$out/libnative-lib.so" -ldl
cp "$here/server.properties" "$out/server.properties"
