#!/usr/bin/env bash
# Stops the stand-in server that stubs/start.sh started.
pid=stubs/target/server.pid
if [ -f $pid ]; then
  p=$(cat $pid)
  kill "$p" 2>/dev/null
  for i in $(seq 1 50); do kill -0 "$p" 2>/dev/null || break; sleep 0.1; done
  rm -f $pid
fi
true
