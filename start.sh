#!/usr/bin/env bash
# Builds the app, starts the stand-in SDK server on a free loopback port and launches the app in
# Robolectric, with PageHost playing the page: JS bridge calls on standard input, the app's
# answers, toasts, dialogs and log on standard output.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null
CP="target/classes:target/test-classes:target/androidx/monitor/classes.jar:target/androidx/idling/classes.jar:$(cat target/classpath.txt)"
PORT_FILE=$(mktemp)
java -cp target/test-classes stub.server.SdkServer 0 >"$PORT_FILE" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; rm -f "$PORT_FILE"' EXIT
until grep -q '^truststore ' "$PORT_FILE"; do sleep 0.1; done
PORT=$(sed -n 's/^port //p' "$PORT_FILE")
TRUSTSTORE=$(sed -n 's/^truststore //p' "$PORT_FILE")
java -Drobolectric.usePreinstrumentedJars=false -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="$PORT" \
    -Djavax.net.ssl.trustStore="$TRUSTSTORE" -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "$CP" org.junit.runner.JUnitCore com.s.demo.PageHost
