/*
 * Holds a Bundle that subclasses turn into a CipherEngine through createCipher.
 */
package app.crypto.aes;

import android.os.Bundle;

public abstract class CipherProviderBase {
    public CipherEngine cipher;
    public Bundle bundle;

    public CipherProviderBase(Bundle bundle) {
        this.bundle = bundle;
    }

    public abstract CipherEngine createCipher();
}
