#!/usr/bin/env bash
# Runs a battle of aaa.Fighter in Debian's Robocode (apt-get install -y robocode).
# Usage: bash battle.sh [--gui] [battle file]   (default battles/fighter.battle, headless)
set -euo pipefail
cd "$(dirname "$0")"
gui=false
battle=battles/fighter.battle
for arg in "$@"; do
  case "$arg" in
    --gui) gui=true ;;
    *) battle=$arg ;;
  esac
done

mvn -q -B compile
# A Robocode working directory holding the built robot and the sample robots it fights
work=target/robocode
rm -rf "$work"
mkdir -p "$work/robots"
cp -r target/classes/aaa "$work/robots/"
cp -r /usr/share/games/robocode/robots/sample "$work/robots/"

# Debian's launcher fails on Java 17, so the engine is started here with the flags it needs
run=(java -Xmx512M -DWORKINGDIRECTORY="$work" -DROBOTPATH="$work/robots"
  --add-opens=java.base/sun.net.www.protocol.jar=ALL-UNNAMED
  --add-opens=java.base/java.lang=ALL-UNNAMED
  --add-opens=java.base/java.util=ALL-UNNAMED
  --add-opens=java.desktop/sun.awt=ALL-UNNAMED
  -cp /usr/share/java/robocode.jar robocode.Robocode -battle "$battle")
if $gui; then
  "${run[@]}"
else
  "${run[@]}" -nodisplay -nosound -results "$work/results.txt"
  cat "$work/results.txt"
fi
