/*
 * Produces CipherKey objects for AES. In default mode it uses built-in key, nonce and version
 * material; otherwise it parses a JSON string with integer arrays "alpha" and "beta" and a string
 * "gamma", which HiddenStringReader.decodePair turns into key and version bytes. Any failure on
 * the JSON path yields null, which AesCipher.initialize reports as a CipherException.
 */
package app.crypto.aes;

import android.text.TextUtils;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.LibLogger;
import app.common.HiddenStringReader;

public final class KeyFactory {
    public static String[] stringTableA = new String[]{
            "" ,
            "" ,
            "" ,
            "" ,
            "" ,
            "" ,
            ""
    };
    public static String[] stringTableB = new String[]{
            "" ,
            "" ,
            "" ,
            "" ,
            "" ,
            "" ,
            ""
    };
    public static String[] pairTableA = new String[]{
            ""   ,
            ""
    };
    public static String[] pairTableB = new String[]{
            ""   ,
            ""
    };
    public static String versionString = HiddenStringReader.getTransformation(
            ""
    );

    /**
     * Only the default branch sets a nonce, which becomes the key's IV; the JSON branch leaves it
     * null.
     */
    public static CipherKey loadKey(boolean defaultMode, String keyString) {
        byte[] asKey = null;
        byte[] asNonce = null;
        byte[] asVersion = null;
        if (defaultMode) {
            asKey = new byte[16];
            // each key byte is parsed from two hex digits
            for (int i = 0; i < asKey.length; ++i) {
                int offset = i * 2;
                // The first digit is scaled by 16, so the pair "3f" gives 3*16 + 15 = 63.
                asKey[i] = (byte) (Integer.parseInt("".substring(offset, offset + 1), 16) * 16 +
                        Integer.parseInt("".substring(offset + 1, offset + 2), 16));
            }
            asNonce = HiddenStringReader.getTransformation(
                    ""
            ).getBytes();
            asVersion = versionString.getBytes();
        } else {
            // Starting empty means every failed branch below leaves length 0, which the check
            // further down turns into null.
            byte[][] decodePair = new byte[0][];
            if (TextUtils.isEmpty(keyString)) {
                decodePair = new byte[0][];
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(keyString);
                    JSONArray pairA = jsonObject.optJSONArray("alpha");
                    JSONArray pairB = jsonObject.optJSONArray("beta");
                    String cipherString = jsonObject.optString("gamma");
                    // A missing array or an empty "gamma" is treated like unparseable JSON.
                    if (pairA == null || pairB == null || TextUtils.isEmpty(cipherString)) {
                        decodePair = new byte[0][];
                    } else {
                        int[] asPairA = new int[pairA.length()];
                        for (int i = 0; i < asPairA.length; ++i) {
                            // optInt yields 0 for entries that are not numbers, so [3, "x"]
                            // becomes {3, 0}.
                            asPairA[i] = pairA.optInt(i);
                        }
                        int[] asPairB = new int[pairB.length()];
                        for (int i = 0; i < asPairB.length; ++i) {
                            asPairB[i] = pairB.optInt(i);
                        }
                        decodePair = HiddenStringReader.decodePair(asPairA, asPairB, cipherString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LibLogger.log(
                            ""
                            , "meet json exception" + e.getLocalizedMessage());
                    decodePair = new byte[0][];
                }
            }
            // Exactly two arrays are needed: the first is the key, the second the version.
            if (decodePair.length != 2) {
                return null;
            }
            asKey = decodePair[0];
            asVersion = decodePair[1];
        }
        // Guards against a null first array from decodePair, since SecretKeySpec rejects a null
        // key.
        if (asKey != null) {
            SecretKeySpec secretKeySpec = new SecretKeySpec(asKey, "AES");
            return new CipherKey(secretKeySpec, asNonce, asVersion, asKey.length);
        } else {
            return null;
        }
    }
}
