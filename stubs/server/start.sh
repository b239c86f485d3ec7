#!/usr/bin/env bash
# Builds and starts the stub server (a small working replacement of the app's web service) on
# 127.0.0.1:443 (HTTPS) and 127.0.0.1:80 (HTTP).
#   stubs/server/start.sh               background; the server ends with the process that ran this
#                                       script (the Maven JVM), or with stubs/server/stop.sh
#   stubs/server/start.sh --foreground  runs it in this terminal until Ctrl-C
# Makes target/stub/server.p12 (self-signed, SAN = every name in stubs/hosts) and
# target/stub/truststore.p12 (that certificate, for -Djavax.net.ssl.trustStore), password changeit.
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
cd "$HERE/../.."

GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
OUT=target/stub-server
STUB=target/stub
PASS=changeit
mkdir -p "$OUT" "$STUB"

if [ ! -f "$GSON" ]; then
    echo "missing $GSON (run the Maven build once, or mvn dependency:get -Dartifact=com.google.code.gson:gson:2.10.1)" >&2
    exit 1
fi
javac -nowarn --release 17 -encoding UTF-8 -d "$OUT" -cp "$GSON" stubs/server/src/server/*.java

if [ ! -f "$STUB/server.p12" ] || [ ! -f "$STUB/truststore.p12" ] || [ stubs/hosts -nt "$STUB/server.p12" ]; then
    rm -f "$STUB/server.p12" "$STUB/truststore.p12" "$STUB/server.crt"
    SAN=$(grep -v '^\s*#' stubs/hosts | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-server" \
        -ext "SAN=${SAN}ip:127.0.0.1" -storetype PKCS12 -keystore "$STUB/server.p12" \
        -storepass "$PASS" -keypass "$PASS" >/dev/null
    keytool -exportcert -rfc -alias stub -keystore "$STUB/server.p12" -storepass "$PASS" -file "$STUB/server.crt" >/dev/null
    keytool -importcert -noprompt -alias stub -file "$STUB/server.crt" -storetype PKCS12 \
        -keystore "$STUB/truststore.p12" -storepass "$PASS" >/dev/null
fi

"$HERE/stop.sh"

ARGS=(-cp "$OUT:$GSON" server.StubServer --data stubs/server/data --keystore "$STUB/server.p12" --storepass "$PASS")
if [ "${1:-}" = "--foreground" ]; then
    echo $$ >"$STUB/server.pid"
    exec java "${ARGS[@]}"
fi

java "${ARGS[@]}" --exit-with "$PPID" </dev/null >"$STUB/server.log" 2>&1 &
echo $! >"$STUB/server.pid"

for _ in $(seq 1 60); do
    if curl -sfk -o /dev/null https://127.0.0.1/_stub/state && curl -sf -o /dev/null http://127.0.0.1/_stub/state; then
        echo "stub server running (pid $(cat "$STUB/server.pid"), log $STUB/server.log)"
        exit 0
    fi
    if ! kill -0 "$(cat "$STUB/server.pid")" 2>/dev/null; then
        break
    fi
    sleep 0.5
done
echo "stub server did not start:" >&2
cat "$STUB/server.log" >&2
exit 1
