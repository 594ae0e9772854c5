#!/bin/sh
# Stand-in for the check that prints the folder of a database instance (db2check.sh <instance>).
# No database is installed for this install home, so it prints nothing.
exit 0
