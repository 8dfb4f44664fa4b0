#!/bin/bash
# The start: runs the app in Robolectric against the stand-in server, from its launcher to the lobby,
# then follows the steps given as arguments (one a step) or in a file (one a line); see README "Start".
# SERVER_SETTINGS=FILE: use the stand-in server already running that wrote FILE (stubserver.StubServer PORT FILE).
# Usage: ./start.sh STEPS_FILE    or    ./start.sh "type nick Alice" "tap Login" print "shot lobby.png"
set -e
if [ $# -eq 1 ] && [ -f "$1" ]; then steps=$(readlink -f "$1"); else
  steps=$(mktemp); printf '%s\n' "$@" > "$steps"; fi
cd "$(dirname "$0")"
mvn -q -o test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$steps" -DtrimStackTrace=false -Dserver.settings="$SERVER_SETTINGS"
