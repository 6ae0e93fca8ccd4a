package app.net.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Looks a host up; {@link #address} stays null when the lookup fails. Read it under this lock. */
public class DnsResolver implements Runnable {

    private final String host;

    public InetAddress address;

    public DnsResolver(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            InetAddress resolved = InetAddress.getByName(host);
            // Only the write is locked. The lookup itself runs outside the lock.
            synchronized (this) {
                address = resolved;
            }
        } catch (UnknownHostException e) {
            // On failure address keeps its earlier value, which is null if no lookup has
            // succeeded.
            e.printStackTrace();
        }
    }
}
