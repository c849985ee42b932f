package com.taldaro.viewer.video.parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementations read a stream into a ParseResult, which convert can later turn into an object of
 * a type specific to that implementation.
 */
public interface Parser {
    /**
     * Parses the content of the passed input stream using the given encoding.
     *
     * @param encoding The encoding of the input.
     * @param iStream  Input stream being parsed.
     * @return Instance of the ParseResult representing the result of the parsing.
     * @throws ParseException if the input cannot be parsed
     * @throws IOException    if reading the stream fails
     */
    public ParseResult parse(String encoding, InputStream iStream)
            throws ParseException, IOException;

    /**
     * Converts a previously parsed result to an object of the parser's specific type.
     *
     * @param initialResult The result of a parsing.
     * @return The converted result.
     */
    public Object convert(ParseResult initialResult);
}
