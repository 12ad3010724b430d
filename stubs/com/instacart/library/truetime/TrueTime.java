// Stand-in for the TrueTime library com.instacart.library.truetime.TrueTime: the members
// TrueTimeClock calls. initialize() does one SNTP exchange through commons-net with the server the
// system property "truetime.server" names ("host" or "host:port"); with none set it fails, and
// now() keeps throwing until an exchange succeeded.
package com.instacart.library.truetime;

import android.os.SystemClock;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {
    /** The setting that names the SNTP server. */
    public static final String SERVER_PROPERTY = "truetime.server";

    private static final int NTP_PORT = 123;
    private static final TrueTime INSTANCE = new TrueTime();

    private static volatile boolean initialized;
    // Server time at the last exchange, and the device uptime at that moment: now() adds the uptime
    // passed since, so changes to the device clock don't move it.
    private static long sntpTimeAtSync;
    private static long uptimeAtSync;

    private int connectionTimeoutMillis = 30000;

    public static TrueTime build() {
        return INSTANCE;
    }

    public synchronized TrueTime withConnectionTimeout(int timeoutMillis) {
        this.connectionTimeoutMillis = timeoutMillis;
        return this;
    }

    public void initialize() throws IOException {
        // In this stub the server comes from a system property, while TrueTime takes it from
        // withNtpHost().
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            throw new IOException("No SNTP server set (system property " + SERVER_PROPERTY + ")");
        }
        String host = server;
        int port = NTP_PORT;
        int colon = server.lastIndexOf(':');
        if (colon > 0) {
            host = server.substring(0, colon);
            port = Integer.parseInt(server.substring(colon + 1));
        }

        NTPUDPClient client = new NTPUDPClient();
        synchronized (this) {
            // The int form: the Duration one needs java.time (API 26).
            client.setDefaultTimeout(connectionTimeoutMillis);
        }
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host), port);
            long uptime = SystemClock.elapsedRealtime();
            info.computeDetails();
            Long offset = info.getOffset();
            if (offset == null) {
                throw new IOException("SNTP answer from " + server + " without a usable time");
            }
            synchronized (TrueTime.class) {
                sntpTimeAtSync = info.getReturnTime() + offset;
                uptimeAtSync = uptime;
                initialized = true;
            }
        } finally {
            client.close();
        }
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        synchronized (TrueTime.class) {
            return new Date(sntpTimeAtSync + (SystemClock.elapsedRealtime() - uptimeAtSync));
        }
    }

    private TrueTime() {
    }
}
