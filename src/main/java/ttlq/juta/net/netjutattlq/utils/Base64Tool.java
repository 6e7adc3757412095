package ttlq.juta.net.netjutattlq.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes a request's param JSON for the request URL: URL-safe Base64 of its UTF-8 bytes, without
 * padding or line breaks, so that it can stand as one path segment.
 */
public class Base64Tool {

    /**
     * Example: "{}" encodes to "e30" with the "=" padding dropped. "+" and "/" become "-" and "_".
     */
    public static String encodedStr(String str) {
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
