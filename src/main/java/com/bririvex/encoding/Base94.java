package com.bririvex.encoding;

import java.nio.charset.StandardCharsets;

/**
 * Implements Base94 encoding with the 94 printable ASCII characters from '!' to '~'.
 *
 * The input is first mapped by {@link Encoding1613}; each 2-byte unit of its output, a value
 * below 94 * 94, is written as two characters and a lone last byte, below 64, as one.
 */
public class Base94 implements BaseEncoding
{
    // Digit d of the alphabet is the character FIRST + d.
    private static final int FIRST = '!';
    private static final int BASE = 94;

    private final Encoding1613 encoding1613 = new Encoding1613();

    /**
     * Encodes the specified byte array as Base94 characters.
     *
     * @param input byte[] to be encoded
     * @return encoded characters as US-ASCII bytes
     */
    @Override
    public byte[] encode(byte[] input)
    {
        byte[] units = encoding1613.encode(input);
        byte[] returnData = new byte[units.length];

        // Each pair of units is one value below 94 * 94, written high digit first. For example,
        // units 0x14 0xa7 give 5287 = 56 * 94 + 23, so 'Y' then '8'.
        for (int i = 0; i + 1 < units.length; i += 2)
        {
            int value = ((units[i] & 0xff) << 8) | (units[i + 1] & 0xff);
            returnData[i] = (byte) (FIRST + value / BASE);
            returnData[i + 1] = (byte) (FIRST + value % BASE);
        }
        // An odd count leaves one unpaired byte, which is written as a single character. The text
        // therefore always has as many characters as Encoding1613 gave bytes.
        if (units.length % 2 == 1)
        {
            returnData[units.length - 1] = (byte) (FIRST + units[units.length - 1]);
        }

        return returnData;
    }

    /**
     * Encodes the specified byte array as a Base94 String.
     *
     * @param input byte[] to be encoded
     * @return encoded String
     */
    @Override
    public String encodeToString(byte[] input)
    {
        return new String(encode(input), StandardCharsets.US_ASCII);
    }

    /**
     * Decodes Base94 characters, given as US-ASCII bytes, into a byte array.
     *
     * @param input encoded bytes
     * @return decoded byte[]
     * @throws IllegalArgumentException if a byte is not a Base94 character
     */
    @Override
    public byte[] decode(byte[] input)
    {
        // ISO-8859-1 keeps every byte as its own character, so a refused byte is named as it is.
        return input == null ? new byte[0] : decodeString(new String(input, StandardCharsets.ISO_8859_1));
    }

    /**
     * Decodes a Base94 String into a byte array.
     *
     * @param input encoded String
     * @return decoded byte[]
     * @throws IllegalArgumentException if a character is not a Base94 character
     */
    @Override
    public byte[] decodeString(String input)
    {
        if (input == null)
        {
            return new byte[0];
        }

        byte[] units = new byte[input.length()];

        // Text of odd length is read as pairs plus one lone last character, mirroring encode. A
        // pair gives a value up to 93 * 94 + 93 = 8835, split high byte first.
        for (int i = 0; i + 1 < units.length; i += 2)
        {
            int value = digit(input.charAt(i)) * BASE + digit(input.charAt(i + 1));
            units[i] = (byte) (value >>> 8);
            units[i + 1] = (byte) value;
        }
        if (units.length % 2 == 1)
        {
            // A lone last character gives one byte from 0 to 93.
            units[units.length - 1] = (byte) digit(input.charAt(units.length - 1));
        }

        return encoding1613.decode(units);
    }

    private static int digit(char character)
    {
        // Characters below '!' come out negative. Those past '~', including any non-ASCII
        // character, come out at 94 or more. Both are refused.
        int digit = character - FIRST;
        if (digit < 0 || digit >= BASE)
        {
            throw new IllegalArgumentException("Not a Base94 character: '" + character + "' (" + (int) character + ")");
        }
        return digit;
    }
}
