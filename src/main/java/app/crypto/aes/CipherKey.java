/*
 * Bundles an AES SecretKeySpec with an optional IV, version bytes and key length. The Key methods
 * delegate to the spec, while equality and hashing look only at the spec and the IV, so keys
 * differing just in version or length compare equal.
 */
package app.crypto.aes;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public class CipherKey implements Key {
    private final byte[] mIV;
    private final SecretKeySpec mSecretKeySpec;
    private final byte[] mVersion;
    private final int mKeyLength;

    public CipherKey(SecretKeySpec keySpec, byte[] iv, byte[] keyVersion, int keyLength) {
        mIV = iv;
        mSecretKeySpec = keySpec;
        mVersion = keyVersion;
        mKeyLength = keyLength;
    }

    public int getKeyLength() {
        return mKeyLength;
    }

    public byte[] getVersion() {
        return mVersion;
    }

    public SecretKeySpec getSecretKeySpec() {
        return mSecretKeySpec;
    }

    @Override
    public String getAlgorithm() {
        return mSecretKeySpec.getAlgorithm();
    }

    @Override
    public String getFormat() {
        return mSecretKeySpec.getFormat();
    }

    @Override
    public byte[] getEncoded() {
        return mSecretKeySpec.getEncoded();
    }

    public int hashCode() {
        // Arrays.hashCode gives 0 for a null IV, so a key without IV hashes to 31 times the spec's
        // hash.
        return 31 * mSecretKeySpec.hashCode() + Arrays.hashCode(mIV);
    }

    public boolean equals(Object candidateObject) {
        if (candidateObject == this) {
            return true;
        }
        if (!(candidateObject instanceof CipherKey)) {
            return false;
        }
        CipherKey someCipherKey = (CipherKey) candidateObject;
        // Arrays.equals treats two null IVs as equal.
        if (!mSecretKeySpec.equals(someCipherKey.mSecretKeySpec) || !Arrays.equals(mIV, someCipherKey.mIV)) {
            return false;
        }
        return true;
    }
}
