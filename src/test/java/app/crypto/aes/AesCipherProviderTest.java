package app.crypto.aes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

/** What the AES provider does without the hidden key and transformation. */
@RunWith(RobolectricTestRunner.class)
public class AesCipherProviderTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes();

    @Test
    public void keyPartsGiveNoKeySoNothingIsEncrypted() {
        Bundle bundle = new Bundle();
        bundle.putString("akParts", "{\"alpha\":[1,2],\"beta\":[3],\"gamma\":\"x\"}");
        CipherEngine cipher = new AesCipherProvider(bundle).createCipher();

        assertNull(cipher.getVersion());
        assertEquals(0, cipher.getKeyLength());
        assertArrayEquals(new byte[0], cipher.doFinal("log line".getBytes()));
    }

    @Test
    public void rawKeyStillNeedsTheHiddenTransformation() {
        Bundle bundle = new Bundle();
        bundle.putByteArray("", KEY);
        bundle.putByteArray("version", new byte[]{1});
        CipherEngine cipher = new AesCipherProvider(bundle).createCipher();

        assertArrayEquals(new byte[0], cipher.doFinal("log line".getBytes()));
        assertNull(cipher.getVersion());
        assertArrayEquals(new byte[0], new AesCipherProvider(null).createCipher().doFinal(new byte[0]));
    }

    @Test
    public void keyFactoryLoadsNoKeyFromMissingOrBadParts() {
        assertEquals("", KeyFactory.versionString);
        assertNull(KeyFactory.loadKey(false, null));
        assertNull(KeyFactory.loadKey(false, "not json"));
        assertNull(KeyFactory.loadKey(false, "{\"alpha\":[1]}"));
        assertNull(KeyFactory.loadKey(false, "{\"alpha\":[1],\"beta\":[2],\"gamma\":\"g\"}"));
    }

    @Test
    public void cipherKeyEqualityIsKeyAndIv() {
        CipherKey a = new CipherKey(new SecretKeySpec(KEY, "AES"), new byte[]{7}, new byte[]{1}, 16);
        CipherKey b = new CipherKey(new SecretKeySpec(KEY.clone(), "AES"), new byte[]{7}, new byte[]{2}, 16);
        CipherKey otherIv = new CipherKey(new SecretKeySpec(KEY, "AES"), new byte[]{8}, new byte[]{1}, 16);

        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, otherIv);
        Set<CipherKey> set = new HashSet<>();
        set.add(a);
        set.add(b);
        assertEquals(1, set.size());

        CipherKey built = AesCipherProvider.buildCipherKey(KEY, null, new byte[]{3});
        assertEquals("AES", built.getAlgorithm());
        assertEquals(16, built.getKeyLength());
        assertArrayEquals(new byte[]{3}, built.getVersion());
    }
}
