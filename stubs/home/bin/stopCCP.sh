#!/bin/sh
# Stand-in for the stop script of the cz package: stopCCP.sh <home> <bin arch> <lib arch>
exec "`dirname "$0"`/runjava" OblaLia.CandleAgent -ch "$1" -a "$2" stop cz
