#!/usr/bin/env bash
# Starts the app under Robolectric (its Android host here): the real Application, then the manifest's
# launcher activity. Prints the visible texts of the screen it reached; the PNG is app/target/start/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/setup.sh
mvn -B -q install -DskipTests
mvn -B -q -pl app test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false > app/target/start.log 2>&1 || { cat app/target/start.log; exit 1; }
cat app/target/start/screen.txt
