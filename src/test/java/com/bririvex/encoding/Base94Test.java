/*
 * Tests Base94 through the BaseEncoding.base94() factory. A fixed text is checked against its
 * expected encoding in both directions. Random inputs are round-tripped and checked for length and
 * the '!' to '~' range. Characters outside the alphabet must be refused, and null or empty input
 * must give empty results.
 */
package com.bririvex.encoding;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.junit.jupiter.api.Test;

class Base94Test
{
    private static final byte[] HELLO = "Hello, world".getBytes(StandardCharsets.UTF_8);
    /**
     * Its 15 characters (the doubled backslash is one) make an odd count, so decoding reads seven
     * pairs and one lone last character.
     */
    private static final String HELLO_BASE94 = "9]\\(]PT)#SlsUlE";

    private final BaseEncoding base94 = BaseEncoding.base94();

    @Test
    void encodeGivesBase94Text()
    {
        assertEquals(HELLO_BASE94, base94.encodeToString(HELLO));
        assertArrayEquals(HELLO_BASE94.getBytes(StandardCharsets.US_ASCII), base94.encode(HELLO));
    }

    @Test
    void decodeGivesBackTheBytes()
    {
        assertArrayEquals(HELLO, base94.decodeString(HELLO_BASE94));
        assertArrayEquals(HELLO, base94.decode(HELLO_BASE94.getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    void textStaysInAlphabetAsLongAsEncoding1613OutputAndRoundTrips()
    {
        // A fixed seed makes each run use the same bytes.
        Random random = new Random(94);
        for (int length = 0; length <= 26; length++)
        {
            byte[] input = new byte[length];
            random.nextBytes(input);
            String text = base94.encodeToString(input);

            // Encoding writes one character per Encoding1613 output byte, so the lengths must
            // match.
            assertEquals(new Encoding1613().encode(input).length, text.length(), "length " + length);
            assertTrue(text.chars().allMatch(c -> c >= '!' && c <= '~'), text);
            assertArrayEquals(input, base94.decodeString(text), "length " + length);
            assertArrayEquals(input, base94.decode(base94.encode(input)), "length " + length);
        }
    }

    @Test
    void characterOutsideAlphabetIsRefused()
    {
        IllegalArgumentException below = assertThrows(IllegalArgumentException.class,
            () -> base94.decodeString("9] (]"));
        // A space lies below '!', and the message quotes the refused character.
        assertTrue(below.getMessage().contains("' '"), below.getMessage());

        // Beyond '~', and as a lone last character; a non-ASCII character is not taken as '?'.
        assertThrows(IllegalArgumentException.class, () -> base94.decodeString("9]\u007f"));
        assertThrows(IllegalArgumentException.class, () -> base94.decodeString("9]\u00e9"));
        // Bytes are read as ISO-8859-1, so 0xe9 stays its own character and is refused rather than
        // replaced.
        assertThrows(IllegalArgumentException.class, () -> base94.decode(new byte[] {'9', ']', (byte) 0xe9}));
    }

    @Test
    void nullAndEmptyGiveEmpty()
    {
        // Encoding1613 maps null to an empty array, so no characters are written.
        assertEquals("", base94.encodeToString(null));
        assertArrayEquals(new byte[0], base94.encode(new byte[0]));
        assertArrayEquals(new byte[0], base94.decode(null));
        assertArrayEquals(new byte[0], base94.decodeString(null));
        assertArrayEquals(new byte[0], base94.decodeString(""));
    }
}
