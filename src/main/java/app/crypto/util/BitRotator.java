/*
 * Rotates a 32-bit int right by shift bits, widened to long.
 */
package app.crypto.util;

public class BitRotator {
    public long rotateRight(int digits, int shift) {
        return (digits >>> shift) | (digits << (32 - shift));
    }
}
