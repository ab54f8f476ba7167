/*
 * Gives a reversible encoding, not a secret: crypt and decrypt round-trip any text.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encoding of the values sent with enc=1: URL-safe Base64 of the UTF-8 text, so the result can be
 * put into a URL as it is.
 */
public final class Encrypter
{
    public static String crypt(String s)
    {
        if (s == null)
            return "";
        // For example, "hi" becomes "aGk", with no trailing '='.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // the inverse of crypt; "" for null or text crypt cannot have made
    public static String decrypt(String s)
    {
        try
        {
            // The decoder accepts unpadded input, so crypt's output decodes back. A null argument
            // throws inside the try and gives "".
            return new String(Base64.getUrlDecoder().decode(s), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            return "";
        }
    }

} // end class Encrypter
