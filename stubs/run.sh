#!/bin/bash
# The run: starts the news server stand-in (stubs/newsserver) on 127.0.0.1 with a free port, runs the
# app under Robolectric against it (RunApp: MainActivity for the NewsListParams JSON given as $1, or
# its default channel), then stops the server. Screenshot: target/screenshot.png.
# usage: bash stubs/run.sh ['{"type":"page","classId":"10","title":"头条"}']
cd "$(dirname "$0")/.." || exit 1
LOG=target/newsserver.log
mkdir -p target
java stubs/newsserver/NewsServer.java stubs/newsserver/news.json 0 > "$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for _ in $(seq 1 100); do
    URL=$(grep -o 'http://127.0.0.1:[0-9]*/' "$LOG" | head -1)
    [ -n "$URL" ] && break
    kill -0 $SERVER 2>/dev/null || { cat "$LOG"; exit 1; }
    sleep 0.2
done
[ -n "$URL" ] || { echo "news server did not start"; cat "$LOG"; exit 1; }
echo "news server stand-in at $URL (requests logged to $LOG)"
mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dnews.server.url="$URL" -Dnews.params="$1"
STATUS=$?
echo "requests the news server answered (and $(grep -c ' /pic/' "$LOG") picture requests):"
grep -v 'listening on' "$LOG" | grep -v ' /pic/'
exit $STATUS
