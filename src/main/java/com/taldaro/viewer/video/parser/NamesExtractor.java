package com.taldaro.viewer.video.parser;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Style names used by the cues of a parsed file, sorted.
 */
class NamesExtractor {

    String[] extract(ParseResult result) {
        ArrayList<String> names = new ArrayList<String>(result.stylesByName.keySet());
        Collections.sort(names);
        return names.toArray(new String[names.size()]);
    }
}
