#!/usr/bin/env bash
# Starts the stand-in web server of stubs/web (port 443, so as root) and then the program; the arguments go to
# the program (a card name searches for that card at start).
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
CP="target/classes:$(cat target/classpath.txt)"
FX=$(tr ':' '\n' < target/classpath.txt | grep openjfx | paste -sd: -)
java -cp "$CP" webstandin.WebStandIn stubs/web 443 target/reports.txt &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
java --module-path "$FX" --add-modules javafx.controls,javafx.web,javafx.swing \
  -Djdk.net.hosts.file=stubs/web/hosts -Djavax.net.ssl.trustStore=stubs/web/stub.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "$CP" anime.ygo.cm.main "$@"
