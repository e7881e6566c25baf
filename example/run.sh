#!/usr/bin/env bash
# Starts the demo game under Robolectric with the stand-in server up. Run from the project's root.
set -euo pipefail
bash stubs/start.sh
trap 'bash stubs/stop.sh' EXIT
mvn -B -q test -Pdemo 2>&1 | grep -v 'WARN: Android SDK 3[67]'
