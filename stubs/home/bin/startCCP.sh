#!/bin/sh
# Stand-in for the start script of the cz package: startCCP.sh <home>
exec "`dirname "$0"`/runjava" OblaLia.CandleAgent -ch "$1" start cz
