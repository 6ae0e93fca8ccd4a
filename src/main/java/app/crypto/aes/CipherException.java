/*
 * Checked error raised when a cipher key cannot be obtained.
 */
package app.crypto.aes;

public class CipherException extends Exception {
    public CipherException(String message) {
        super(message);
    }
}
