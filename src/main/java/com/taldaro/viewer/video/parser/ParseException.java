package com.taldaro.viewer.video.parser;

import java.io.IOException;

/**
 * The input is not a subtitle file the parser can read. An IOException, so callers that catch
 * read errors catch this too.
 */
public class ParseException extends IOException {

    public ParseException(String message) {
        super(message);
    }
}
