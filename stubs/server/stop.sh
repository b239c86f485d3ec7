#!/usr/bin/env bash
# Stops the stub server that stubs/server/start.sh left running (pid in target/stub/server.pid).
set -uo pipefail
cd "$(cd "$(dirname "$0")" && pwd)/../.."

PID_FILE=target/stub/server.pid
[ -f "$PID_FILE" ] || exit 0
PID=$(cat "$PID_FILE")
if kill -0 "$PID" 2>/dev/null && tr '\0' ' ' <"/proc/$PID/cmdline" 2>/dev/null | grep -q server.StubServer; then
    kill "$PID"
    for _ in $(seq 1 20); do
        kill -0 "$PID" 2>/dev/null || break
        sleep 0.25
    done
fi
rm -f "$PID_FILE"
