#!/usr/bin/env bash
# Makes a local PostgreSQL ready for the tests and the example: installs Debian's postgresql package where it is
# missing, starts the cluster on localhost:5432, and creates the documents role and database. Run as root; running it
# again is harmless.
set -e
cd /tmp
if ! command -v pg_ctlcluster > /dev/null; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
read -r version cluster port status _ <<< "$(pg_lsclusters -h | head -n 1)"
if [ "$status" != online ]; then
  # A server killed without a shutdown leaves its socket lock behind, and while its process waits to be reaped the
  # lock stops a new start. The cluster is down, so no server of it holds the lock.
  rm -f "/var/run/postgresql/.s.PGSQL.$port.lock"
  pg_ctlcluster "$version" "$cluster" start
fi
as_postgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA -p "$port" "$@"; }
[ "$(as_postgres -c "SELECT 1 FROM pg_roles WHERE rolname = 'documents'")" = 1 ] ||
  as_postgres -c "CREATE ROLE documents LOGIN PASSWORD 'documents'"
[ "$(as_postgres -c "SELECT 1 FROM pg_database WHERE datname = 'documents'")" = 1 ] ||
  as_postgres -c "CREATE DATABASE documents OWNER documents"
