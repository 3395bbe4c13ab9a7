#!/bin/bash
# Starts the app under Robolectric: bash run.sh [steps-file]   (no file: start MainActivity)
cd "$(dirname "$0")"
steps=""
[ -n "$1" ] && steps=$(realpath "$1")
mvn -q -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dsurefire.excludesFile=/dev/null -Dsteps="$steps" -Dsurefire.useFile=false
