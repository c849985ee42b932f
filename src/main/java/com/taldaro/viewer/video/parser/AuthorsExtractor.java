package com.taldaro.viewer.video.parser;

/**
 * Authors of a parsed file: its description, when it has one.
 */
class AuthorsExtractor {

    String[] extract(ParseResult result) {
        return result.description.length() > 0 ? new String[] {result.description} : new String[0];
    }
}
