/*
 * Stand-in for the device vendor's OAID service (the MSA SDK behind XClientInfoUtils), which needs
 * the phone maker's id service. It answers on a background thread with one id kept per install;
 * a test may switch it to answer "" (no OAID service on the device).
 */
package msa.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OaidProvider {
    public interface Listener {
        void onOaid(String oaid);
    }

    private static volatile boolean supported = true;

    private OaidProvider() {
    }

    /** Only a test calls this. */
    public static void setSupported(boolean value) {
        supported = value;
    }

    public static void request(Context context, Listener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            String oaid = "";
            if (supported) {
                SharedPreferences prefs = app.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
                oaid = prefs.getString("oaid", null);
                if (oaid == null) {
                    oaid = UUID.randomUUID().toString();
                    prefs.edit().putString("oaid", oaid).commit();
                }
            }
            listener.onOaid(oaid);
        }, "oaid").start();
    }
}
