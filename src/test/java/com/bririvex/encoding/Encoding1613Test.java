package com.bririvex.encoding;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;

class Encoding1613Test
{
    private final Encoding1613 encoding = new Encoding1613();

    @Test
    void encodeMapsFirst13BitsToOneUnitThenTheLeftoverBits()
    {
        // 10100101 00111100: the first 13 bits 10100 10100111, then 3 leftover bits in a last byte.
        byte[] encoded = encoding.encode(new byte[] {(byte) 0xa5, 0x3c});

        // The first unit holds its 13 bits in two bytes, high byte first, as 0x14a7.
        assertArrayEquals(new byte[] {0x14, (byte) 0xa7, 0x3c}, encoded);
    }

    @Test
    void decodeRestoresEveryInputLength()
    {
        // Lengths 1 to 13 leave each of the 13 possible counts of leftover bits once, which
        // reaches every trailing branch of encode and decode.
        Random random = new Random(1613);
        // Length 0 covers the empty array, and 13 and 26 bytes fill whole units with no leftover
        // bits.
        for (int length = 0; length <= 26; length++)
        {
            byte[] input = new byte[length];
            random.nextBytes(input);

            assertArrayEquals(input, encoding.decode(encoding.encode(input)), "length " + length);
        }
    }

    @Test
    void nullGivesEmpty()
    {
        // Null is read as empty in both directions.
        assertArrayEquals(new byte[0], encoding.encode(null));
        assertArrayEquals(new byte[0], encoding.decode(null));
    }
}
