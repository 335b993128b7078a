#!/bin/sh
# HTTPS endpoint for the standalone server, which speaks HTTP only: stunnel accepts TLS on port
# 8443 and forwards to the server on 8080. Makes a key, a self-signed certificate for localhost and
# a truststore for the client (-Djavax.net.ssl.trustStore=target/https/truststore.jks) under
# target/https, then starts stunnel in the background (its pid in target/https/stunnel.pid).
set -e
cd "$(dirname "$0")/.."
command -v stunnel4 >/dev/null || { apt-get update && apt-get install -y stunnel4; }
dir=$PWD/target/https
mkdir -p "$dir"
rm -f "$dir/truststore.jks"
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=localhost \
    -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
keytool -importcert -noprompt -alias localhost -file "$dir/cert.pem" \
    -keystore "$dir/truststore.jks" -storetype JKS -storepass changeit >/dev/null 2>&1
cat > "$dir/stunnel.conf" <<END
pid = $dir/stunnel.pid
output = $dir/stunnel.log
[https]
accept = 8443
connect = 127.0.0.1:8080
cert = $dir/cert.pem
key = $dir/key.pem
END
stunnel4 "$dir/stunnel.conf"
