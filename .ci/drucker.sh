#!/usr/bin/env bash
# Richtet CUPS mit dem PDF-Drucker "PDF" als Standarddrucker ein; die Ausgabe landet in /tmp/cups-pdf.
set -euo pipefail
mkdir -p /tmp/cups-pdf /run/cups && chmod 1777 /tmp/cups-pdf
sed -i 's|^#\?Out .*|Out /tmp/cups-pdf|; s|^#\?AnonDirName .*|AnonDirName /tmp/cups-pdf|' /etc/cups/cups-pdf.conf
if ! lpstat -r | grep -q 'is running'; then
    /usr/sbin/cupsd
    for i in $(seq 1 20); do lpstat -r | grep -q 'is running' && break; sleep 0.5; done
fi
ppd=$(find /usr/share/ppd -iname 'CUPS-PDF*.ppd' | head -n 1)
lpadmin -p PDF -E -v cups-pdf:/ -P "$ppd"
lpadmin -d PDF
cupsenable PDF && cupsaccept PDF
lpstat -p PDF
