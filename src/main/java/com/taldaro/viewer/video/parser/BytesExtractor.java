package com.taldaro.viewer.video.parser;

import java.nio.charset.Charset;

/**
 * A parsed file written back as SRT text in UTF-8.
 */
class BytesExtractor {

    byte[] extract(ParseResult result) {
        return ((String) new SrtParser().convert(result)).getBytes(Charset.forName("UTF-8"));
    }
}
