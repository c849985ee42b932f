package com.taldaro.viewer.video.parser;

import java.util.Collection;
import java.util.Hashtable;
import java.util.TreeMap;

/**
 * Encapsulates the result of parsing.
 */
public class ParseResult {

    public String version;
    public String language;
    public String encoding;
    public String format;
    public String mimeType;
    public String description;

    public boolean strict;
    public int errorCount;
    public boolean fatal;

    public Hashtable<String, SubtitleStyle> stylesByName;  // styles by style's name
    public Hashtable<String, SubtitleFont> fontsByName;    // fonts by font's name
    /**
     * TreeMap keeps cues ordered by index, so any iteration over the values, as in
     * buildStyleIndex, follows cue number.
     */
    public TreeMap<Integer, SubtitleCue> entriesByIndex;  // time-lines by cue's number

    public String errorHeader = "List of non fatal errors produced during parsing:\n\n";

    /**
     * Protected, so results are created only by subclasses or this package. Every string starts
     * empty and every collection starts empty rather than null, so readers need no null checks.
     */
    protected ParseResult() {
        version = "";
        language = "";
        encoding = "";
        format = "";
        mimeType = "";

        description = "";
        strict = true;
        errorCount = 0;
        fatal = false;

        stylesByName = new Hashtable<String, SubtitleStyle>();
        fontsByName = new Hashtable<String, SubtitleFont>();
        entriesByIndex = new TreeMap<Integer, SubtitleCue>();
    }

    public String[] getTitles() {
        return (new SrtParser().extract(this));
    }

    public String[] getAuthors() {
        return (new AuthorsExtractor().extract(this));
    }

    /**
     * Returns bytes representing this object.
     *
     * @return The parsed information in the form of an array of bytes.
     */
    public byte[] getBytes() {
        return (new BytesExtractor().extract(this));
    }

    public String[] getNames() {
        return (new NamesExtractor().extract(this));
    }

    public String[] getSubtitles() {
        return (new SubtitlesExtractor().extract(this));
    }

    /**
     * Method for building the styles index used when retrieving subtitles styles by style name.
     */
    protected void buildStyleIndex() {
        // Builds a fresh table and swaps it in at the end, so earlier styles are dropped. When
        // several cues share a style name, the lowest-numbered cue's style wins; cues with no
        // style are skipped.
        Hashtable<String, SubtitleStyle> l_Hashtable = new Hashtable<String, SubtitleStyle>();
        Collection<SubtitleCue> entries = entriesByIndex.values();
        for (SubtitleCue cue : entries) {
            if (cue.style != null) {
                String styleName = cue.style.name;
                if (!l_Hashtable.containsKey(styleName)) {
                    l_Hashtable.put(styleName, cue.style);
                }
            }
        }
        stylesByName = l_Hashtable;
    }
}
