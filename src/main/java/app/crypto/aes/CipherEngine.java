/*
 * Contract for a one-shot cipher exposing its key length and version.
 */
package app.crypto.aes;

public interface CipherEngine {
    byte[] doFinal(byte[] bytes);

    int getKeyLength();

    byte[] getVersion();
}
