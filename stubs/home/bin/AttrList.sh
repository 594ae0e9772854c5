#!/bin/sh
# Stand-in for the tool that lists the affinity of each product's attributes:
#   AttrList.sh <SQLLIB folder>/   prints "k<pc> <affinity>" for each k<pc>.atr of ../ATTRLIB
dir=${1:?usage: AttrList.sh <SQLLIB folder>}
for f in "$dir"/../ATTRLIB/k*.atr; do
    [ -f "$f" ] || continue
    aff=`sed -n 's/^affinity *//p' "$f" | head -1`
    echo "`basename "$f" .atr` $aff"
done
