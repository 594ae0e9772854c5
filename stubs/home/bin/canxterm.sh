#!/bin/sh
# Stand-in for the script that runs a request in a terminal window of the given size and place:
#   canxterm.sh <request> <columns> <rows> <x> <y> <home> [<arguments>]
# This stand-in opens no terminal; it runs the request in the background of the caller:
#   setperm            makes the agent programs of the home runnable by their group
#   <pc>start, <pc>stop  starts or stops that product with OblaLia.CandleAgent
# Other requests (interactive consoles and configuration) need a terminal and are refused.
verb=$1; home=$6
[ -n "$home" ] || { echo "usage: canxterm.sh <request> <cols> <rows> <x> <y> <home> [args]"; exit 2; }
case "$verb" in
setperm)
    chmod -R u+rwX,g+rX,o-w "$home"/*/*/bin && echo "Agent permissions set in $home." ;;
??start|??stop)
    pc=`echo $verb | cut -c1-2`; action=`echo $verb | cut -c3-`
    "`dirname "$0"`/runjava" OblaLia.CandleAgent -ch "$home" $action $pc ;;
*)
    echo "canxterm.sh: $verb needs a terminal, which this install home does not provide."; exit 1 ;;
esac
