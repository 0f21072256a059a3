package com.bririvex.encoding;

/**
 * Defines interface for implementors of Binary-to-ASCII encodings.
 */
public interface BaseEncoding
{
    /**
     * Returns Base94 encoder/decoder instance.
     */
    public static Base94 base94()
    {
        // Each call builds a new Base94 instance, so callers can keep it or ask again; the
        // interface itself holds no encoder state.
        return new Base94();
    }

    /**
     * Encodes the specified byte array using base encoding.
     *
     * @param input byte[] to be encoded
     * @return encoded bytes
     */
    byte[] encode(byte[] input);
    /**
     * Encodes the specified byte array using base encoding.
     *
     * @param input byte[] to be encoded
     * @return encoded String
     */
    String encodeToString(byte[] input);

    /**
     * Decodes the encoded bytes into a byte array.
     *
     * @param input encoded bytes
     * @return decoded byte[]
     */
    byte[] decode(byte[] input);

    /**
     * Decodes the encoded String into a byte array.
     *
     * @param input encoded String
     * @return decoded byte[]
     */
    byte[] decodeString(String input);
}
