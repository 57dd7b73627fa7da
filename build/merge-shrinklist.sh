#!/usr/bin/env bash
# git merge driver for build/excluded-sources.txt (a list that only shrinks): keeps the lines both sides kept.
# Set up with: git config merge.shrinklist.driver 'bash build/merge-shrinklist.sh %O %A %B'
set -euo pipefail
awk 'NR==FNR { keep[$0]=1; next } ($0 in keep)' "$3" "$2" > "$2.merged" && mv "$2.merged" "$2"
