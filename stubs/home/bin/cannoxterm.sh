#!/bin/sh
# Stand-in for the script that starts and stops agents in the background, without a terminal:
#   startinstance|stopinstance <home> <pc> [<instance>]
#   umstart <home> [-o <data provider>] [-p <instance>]      umstop <home> [-p <instance>]
#   udstart|udstop|wlstart|wlstop <home> <instance>
#   uxstart|uxstop|ulstart|ulstop <home>
# Each runs the toolkit's OblaLia.CandleAgent on the home.
verb=$1; home=$2; shift 2
run() { "`dirname "$0"`/runjava" OblaLia.CandleAgent -ch "$home" "$@"; }
case "$verb" in
startinstance|stopinstance)
    pc=$1; action=${verb%instance}
    if [ -n "$2" ] && [ "$2" != "Default" ]; then run -o "$2" $action "$pc"; else run $action "$pc"; fi ;;
umstart)  run "$@" start um ;;
umstop)   run "$@" stop um ;;
udstart|udstop|wlstart|wlstop)
    [ -n "$1" ] || { echo "cannoxterm.sh: $verb needs an instance"; exit 2; }
    pc=`echo $verb | cut -c1-2`; action=`echo $verb | cut -c3-`
    run -o "$1" $action $pc ;;
uxstart|uxstop|ulstart|ulstop)
    pc=`echo $verb | cut -c1-2`; action=`echo $verb | cut -c3-`
    run $action $pc ;;
*)  echo "cannoxterm.sh: unknown request $verb"; exit 2 ;;
esac
