/*
 * Supplies an AES encryption engine configured from an Android Bundle. createCipher passes the
 * provider's bundle to AesCipher, which either builds a key at once from byte arrays in the bundle
 * or keeps the "akParts" string for KeyFactory to resolve later. Setup is lazy: getVersion,
 * getKeyLength and doFinal (for non-empty input) each call initialize first, which keys the Cipher
 * once under the inherited AtomicBoolean flag. Failures are logged, not thrown, so callers see
 * null, zero or an empty array.
 */
package app.crypto.aes;

import android.os.Bundle;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import app.logging.LibLogger;
import app.common.HiddenStringReader;

public class AesCipherProvider extends CipherProviderBase {
    public AesCipherProvider(Bundle bundle) {
        super(bundle);
    }

    @Override
    public CipherEngine createCipher() {
        return new AesCipher(bundle);
    }

    /**
     * Wraps raw key bytes with no IV and records their count as the key length, so 16 bytes give
     * 16.
     */
    public static CipherKey buildCipherKey(byte[] keyParts, byte[] shiftValue, byte[] keyVersion) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyParts, "AES");
        return new CipherKey(secretKeySpec, null, keyVersion, keyParts.length);
    }

    /**
     * The inherited boolean is the initialized flag, false until initialize finishes and then true
     * for good.
     */
    public static class AesCipher extends AtomicBoolean implements CipherEngine {
        private byte[] mKeyVersion;
        /**
         * Holds a prepared key until initialize copies its version and length and drops it; a
         * failed initialize leaves it for the next attempt.
         */
        private CipherKey mKeyCache;
        private String mKeyParts;
        private Cipher mCipher;
        private int mKeyLength;

        /**
         * A null bundle or empty byte arrays leave mKeyCache null, so initialize must load the key
         * from the akParts string.
         */
        public AesCipher(Bundle bundle) {
            if (bundle != null) {
                mKeyParts = bundle.getString("akParts");
                byte[] keyParts = bundle.getByteArray("");
                byte[] keyVersion = bundle.getByteArray("version");
                if (keyParts != null && keyParts.length != 0 && keyVersion != null && keyVersion.length != 0) {
                    mKeyCache = buildCipherKey(keyParts, null, keyVersion);
                }
            }
        }

        @Override
        public byte[] getVersion() {
            try {
                initialize();
            } catch (NoSuchPaddingException ex) {
                ex.printStackTrace();
                LibLogger.log("AECipher", ex.getLocalizedMessage());
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
                LibLogger.log("AECipher", ex.getLocalizedMessage());
            } catch (InvalidKeyException ex) {
                ex.printStackTrace();
                LibLogger.log("AECipher", ex.getLocalizedMessage());
            } catch (CipherException ex) {
                ex.printStackTrace();
                LibLogger.log("AECipher", ex.getLocalizedMessage());
            }
            // mKeyVersion stays null, and mKeyLength stays 0, until some initialize call succeeds.
            return mKeyVersion;
        }

        @Override
        public int getKeyLength() {
            try {
                initialize();
            } catch (NoSuchPaddingException ex) {
                ex.printStackTrace();
                LibLogger.log("AECipher", ex.getLocalizedMessage());
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
                LibLogger.log("AECipher", ex.getLocalizedMessage());
            } catch (InvalidKeyException ex) {
                ex.printStackTrace();
                LibLogger.log("AECipher", ex.getLocalizedMessage());
            } catch (CipherException ex) {
                ex.printStackTrace();
                LibLogger.log("AECipher", ex.getLocalizedMessage());
            }
            return mKeyLength;
        }

        @Override
        public byte[] doFinal(byte[] asCipher) {
            // Null or empty input returns an empty array without touching the cipher.
            if (asCipher != null && asCipher.length != 0) {
                byte[] result = new byte[0];
                try {
                    initialize();
                    // JCE doFinal returns the cipher to its initialized state, so later calls
                    // encrypt again with the same key.
                    result = mCipher.doFinal(asCipher);
                } catch (GeneralSecurityException ex) {
                    ex.printStackTrace();
                    LibLogger.log("AECipher", ex.getLocalizedMessage());
                } catch (CipherException ex) {
                    ex.printStackTrace();
                    LibLogger.log("AECipher", ex.getLocalizedMessage());
                }
                return result;
            }
            return new byte[0];
        }

        /**
         * Synchronized with the flag checked first, so concurrent callers build the Cipher once;
         * set(true) comes last, so any exception leaves the flag false and a later call retries.
         */
        public final synchronized void initialize()
                throws CipherException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
            if (get()) {
                return;
            }
            if (mKeyCache == null) {
                mKeyCache = KeyFactory.loadKey(false, mKeyParts);
                if (mKeyCache == null) {
                    throw new CipherException(String.format("%s get key failed!", "AES"));
                }
            }
            mCipher = Cipher.getInstance(HiddenStringReader.getTransformation(""));
            SecretKeySpec sec = mKeyCache.getSecretKeySpec();
            mCipher.init(Cipher.ENCRYPT_MODE, sec);
            mKeyVersion = mKeyCache.getVersion();
            mKeyLength = mKeyCache.getKeyLength();
            mKeyCache = null;
            set(true);
        }
    }
}
