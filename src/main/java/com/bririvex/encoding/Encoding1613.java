package com.bririvex.encoding;

/**
 * Implements Encoding of 13bits to 16bits using an efficient
 * algorithm.
 *
 * Each 13 bits of input are mapped to 16 bits of output.
 */
public class Encoding1613
{
    /**
     * Encoding done here
     *
     * @param input Plain byte data input
     * @return Encoded bytes as output
     */
    public byte[] encode(byte[] input)
    {
        // Null and empty input both give an empty array rather than an exception.
        if (input == null || input.length == 0)
        {
            return new byte[0];
        }

        int byteIndex = 0;
        int bitIndex = 7;
        // Each full 13-bit group becomes two output bytes, e.g. 3 input bytes = 24 bits give one
        // group, so 2 bytes.
        int outputArrayLength = input.length * 8 / 13 * 2;
        // Bits left after the full groups, 0 to 12; for 3 input bytes this is 24 % 13 = 11.
        int extraBitsCount = (input.length * 8) % 13;
        // Up to 6 leftover bits fit in one trailing byte; more need two, so the output is never
        // shorter than one byte past the groups.
        int extraBytesCount = extraBitsCount <= 6 ? 1 : 2;

        byte[] returnData = new byte[outputArrayLength + extraBytesCount];

        // Only full groups are walked here; the leftover bits are copied after the loop from the
        // last input bytes.
        for (int i = 0; i < outputArrayLength; i += 2)
        {
            // Fetch the high 5 of the next 13 bits
            if (bitIndex >= 4)
            {
                // All 5 bits are in the current byte
                returnData[i] = (byte) (((input[byteIndex] & 0xff) >>> (bitIndex - 4)) & 0x1f);
                // bitIndex counts down from 7 as the next unread bit of input[byteIndex]; dropping
                // below 0 means the byte is used up.
                bitIndex -= 5;
                if (bitIndex < 0)
                {
                    byteIndex++;
                    bitIndex = 7;
                }
            }
            else
            {
                // The 5 bits span the current and the next byte
                returnData[i] = (byte) (((input[byteIndex] << (4 - bitIndex)) & 0x1f) | ((input[byteIndex + 1] & 0xff) >>> (4 + bitIndex)));
                byteIndex++;
                // Three bits came from the old byte, so the next byte has 8 - 2 = 6 unread bits
                // left at index 7 - (4 - old bitIndex).
                bitIndex = bitIndex + 3;
            }

            // Remaining 8 bits go to the second output byte
            if (bitIndex == 7)
            {
                // Byte-aligned case: the whole next input byte is the low 8 bits.
                returnData[i + 1] = input[byteIndex];
            }
            else
            {
                // Some n bits received, leftover bits are with next byte
                returnData[i + 1] = (byte) ((input[byteIndex] << (7 - bitIndex)) | ((input[byteIndex + 1] & 0xff) >>> (bitIndex + 1)));
            }
            byteIndex++;
        }

        // Copy extra bits at last
        if (extraBitsCount == 0)
        {
            returnData[outputArrayLength] = 0;
        }
        else if (extraBitsCount <= 6)
            {
                returnData[outputArrayLength] = (byte) (input[input.length - 1] & 0x3f);
            }
            else if (extraBitsCount <= 8)
            {
                returnData[outputArrayLength] = 0;
                returnData[outputArrayLength + 1] = input[input.length - 1];
            }
            else
            {
                returnData[outputArrayLength] = (byte) (input[input.length - 2] & 0x0f);
                returnData[outputArrayLength + 1] = input[input.length - 1];
            }

        return returnData;
    }

    /**
     * Decoding done here
     *
     * @param input bytes to be decoded
     * @return decoded data
     */
    public byte[] decode(byte[] input)
    {
        if (input == null || input.length == 0)
        {
            return new byte[0];
        }

        int byteIndex = 0;
        int bitIndex = 7;

        // Bytes after the full 2-byte groups: one when the length is odd, else two
        int extraBytesCount = (input.length % 2 == 0) ? 2 : 1;
        // Group count times 13 gives the bits rebuilt by the loop, e.g. 4 input bytes are one
        // group, 13 bits.
        int originalOutputBits = ((input.length - extraBytesCount) / 2) * 13;
        int outputArrayLength = originalOutputBits / 8 + ((originalOutputBits % 8 == 0) ? 0 : 1);

        // Calculate output array length based on output
        if (extraBytesCount == 2 && (originalOutputBits % 8 >= 4 || originalOutputBits % 8 == 0))
        {
            // Padded byte is needed
            outputArrayLength++;
        }

        // The array starts zeroed, so each step ORs bits into place and never clears earlier bits.
        byte[] returnData = new byte[outputArrayLength];

        // Read all incoming data in steps of 2 bytes
        for (int i = 0 ; i < input.length - extraBytesCount ; i += 2)
        {
            // Place the 5 high bits from the first byte of the pair
            if (bitIndex >= 4)
            {
                // All 5 bits fit in the current byte
                returnData[byteIndex] = (byte) ((input[i] << (bitIndex - 4)) | returnData[byteIndex]);
                bitIndex -= 5;
                if (bitIndex < 0)
                {
                    byteIndex++;
                    bitIndex = 7;
                }
            }
            else
            {
                // The 5 bits span the current and the next byte
                returnData[byteIndex] = (byte) ((((input[i] & 0xff) >>> (4 - bitIndex))) | returnData[byteIndex]);
                returnData[byteIndex + 1] = (byte) ((input[i] << (4 + bitIndex)) | returnData[byteIndex + 1]);
                byteIndex++;
                bitIndex = bitIndex + 3;
            }

            returnData[byteIndex] = (byte) ((((input[i + 1] & 0xff) >>> (7 - bitIndex))) | returnData[byteIndex]);
            // The low bits of the pair may end on the last output byte, so writing past it is
            // skipped.
            if (byteIndex + 1 < outputArrayLength)
            {
                returnData[byteIndex + 1] = (byte) ((input[i + 1] << (bitIndex + 1)) | returnData[byteIndex + 1]);
            }
            byteIndex++;
        }

        // Depending on lowest bits set the last data
        if (byteIndex == outputArrayLength - 1)
        {
            returnData[byteIndex] = (byte) (((255 >>> (7 - bitIndex))&input[input.length - 1]) | returnData[byteIndex]);
        }
        else if (byteIndex == outputArrayLength - 2)
        {
            returnData[byteIndex] = (byte) (((255 >>> (7 - bitIndex))&input[input.length - 2]) | returnData[byteIndex]);
            returnData[byteIndex + 1] =  input[input.length - 1];
        }

        return returnData;
    }
}
