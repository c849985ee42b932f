package com.taldaro.viewer.video.parser;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each cue of a parsed file as an SRT block: number, time line and text.
 */
class SubtitlesExtractor {

    String[] extract(ParseResult result) {
        ArrayList<String> blocks = new ArrayList<String>();
        for (Map.Entry<Integer, SubtitleCue> entry : result.entriesByIndex.entrySet()) {
            SubtitleCue cue = entry.getValue();
            blocks.add(entry.getKey() + "\n" + cue.start + " --> " + cue.end + "\n"
                    + cue.text.replace("<br />", "\n"));
        }
        return blocks.toArray(new String[blocks.size()]);
    }
}
