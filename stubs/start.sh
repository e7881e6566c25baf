#!/usr/bin/env bash
# Starts the stand-in server in the background (after stubs/setup.sh). Run from the project's root.
set -euo pipefail
bash stubs/setup.sh
bash stubs/stop.sh
java -cp stubs/target/classes StubServer stubs/target/stub-keystore.jks > stubs/target/server.log 2>&1 &
echo $! > stubs/target/server.pid
for i in $(seq 1 50); do
  grep -q 'stub server up' stubs/target/server.log && exit 0
  sleep 0.2
done
cat stubs/target/server.log; exit 1
