package app.crypto.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitRotatorTest {

    @Test
    public void rotatesRight() {
        BitRotator rotator = new BitRotator();
        assertEquals(0x78123456L, rotator.rotateRight(0x12345678, 8));
        assertEquals(Integer.MIN_VALUE, rotator.rotateRight(1, 1));
        assertEquals(Integer.rotateRight(0xCAFEBABE, 13), rotator.rotateRight(0xCAFEBABE, 13));
    }
}
