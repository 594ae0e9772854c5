#!/bin/sh
# Stand-in for the check that prints the folder of a database instance (db2check.sh <instance>):
# the sqllib folder in the home folder of the instance owner, the user named <instance>, when it
# exists; nothing otherwise.
owner=`getent passwd "$1" | cut -d: -f6`
[ -n "$owner" ] && [ -d "$owner/sqllib" ] && echo "$owner/sqllib"
exit 0
