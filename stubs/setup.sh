#!/usr/bin/env bash
# Prepares this machine for the stand-in server: maps every *.example host that the SDK names
# to 127.0.0.1 in /etc/hosts (idempotent; needs root) and makes a keystore whose certificate
# lists those hosts. Run from the project's root.
set -euo pipefail
hosts=$(grep -rhoE '[a-z0-9-]+(\.[a-z0-9-]+)*\.example\b' src/main/java stubs/java | grep -v '^com\.example$' | sort -u)
for h in $hosts; do
  grep -qE "^127\.0\.0\.1[[:space:]]+$h\$" /etc/hosts || echo "127.0.0.1 $h" >> /etc/hosts
done
mkdir -p stubs/target
san=$(echo $hosts | sed 's/ /,dns:/g')
ks=stubs/target/stub-keystore.jks
if [ ! -f $ks ] || [ "$(cat stubs/target/hosts 2>/dev/null)" != "$san" ]; then
  rm -f $ks
  keytool -genkeypair -keystore $ks -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub server" -ext "SAN=dns:$san" >/dev/null 2>&1
  echo "$san" > stubs/target/hosts
fi
javac -nowarn -d stubs/target/classes stubs/server/*.java
