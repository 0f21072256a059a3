import java.nio.charset.StandardCharsets;

import com.bririvex.encoding.BaseEncoding;

/**
 * Prints the Base94 encoding of the text given as arguments, then the text decoded back from it.
 */
public class Base94Example
{
    /**
     * Runs the example.
     *
     * @param args the text to encode, its words joined with spaces
     */
    public static void main(String[] args)
    {
        BaseEncoding base94 = BaseEncoding.base94();
        // The arguments are joined with single spaces and read as UTF-8. With no arguments, both
        // printed lines are empty.
        String encoded = base94.encodeToString(String.join(" ", args).getBytes(StandardCharsets.UTF_8));
        System.out.println(encoded);
        System.out.println(new String(base94.decodeString(encoded), StandardCharsets.UTF_8));
    }
}
