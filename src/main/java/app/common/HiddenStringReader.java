package app.common;

/**
 * Reader of the strings and key parts the crypto code hides. Nothing is decoded here: each hidden
 * string passes through unchanged, and no key comes out of decodePair.
 */
public final class HiddenStringReader {

    /**
     * This class has static members only, so no instance can be made.
     */
    private HiddenStringReader() {
    }

    /**
     * The argument comes back as is, so the result equals the input.
     */
    public static String getTransformation(String hidden) {
        return hidden;
    }

    /** Gives no [key, version] pair, so KeyFactory.loadKey answers null. */
    public static byte[][] decodePair(int[] pairA, int[] pairB, String cipherString) {
        // This returns zero pairs whatever the inputs. All three arguments are ignored.
        return new byte[0][];
    }
}
