/*
 * Loads SRT cues from files and holds the current subtitle tracks in static state shared by every
 * VideoActivity. VideoActivity reads the cues, the track map and the selected label in onCreate
 * and writes them back with setTracks in finish, so a selection carries over to the next player
 * screen. Instances only carry a path and a language, given directly or read from a parsed XML
 * object.
 */
package com.taldaro.viewer.video;

import com.taldaro.cachestorage.PathUtils;
import com.taldaro.viewer.video.parser.SrtParser;
import com.taldaro.viewer.video.parser.SubtitleCue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import lib.xmlparser.LObject;

public class SubtitleManager {

    private static Collection<SubtitleCue> subtitles;

    private static Map<String, Collection<SubtitleCue>> subtitleTracks;

    private static String selectedLabel;

    /**
     * Set by setTracks from the track map alone, so it is true only when that map is non-null and
     * non-empty.
     */
    private static boolean loaded = false;

    public String path;

    public String language;

    public SubtitleManager(String path, String language) {
        this.path = path;
        this.language = language;
    }

    /**
     * Path and Language come from the XML object's entries. Paths ending in .srt are passed
     * through PathUtils.getPackageFileName, and other paths stay as given.
     */
    public SubtitleManager(LObject o) {
        path = o.getValue("Path");
        language = o.getValue("Language");
        if (path != null && path.endsWith(".srt")) {
            path = PathUtils.getPackageFileName(path);
        }
    }

    /**
     * Returns null when the file does not exist or an IOException occurs; otherwise it returns the
     * values of the parser's entries-by-index map.
     */
    public static Collection<SubtitleCue> loadSubtitles(String path) {
        Collection<SubtitleCue> cues = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                // A null encoding lets the parser tell UTF-8 from Korean text.
                FileInputStream in = new FileInputStream(file);
                try {
                    cues = new SrtParser().parse(null, in).entriesByIndex.values();
                } finally {
                    // Closing in finally releases the stream even when parsing throws; the
                    // IOException is then caught below.
                    in.close();
                }
                findSubtitleAt(cues, 1000);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cues;
    }

    /**
     * Linear scan that returns the first cue whose start and end, both inclusive, contain the
     * position. For example, position 1500 matches a cue from 1000 to 2000. Returns null for a
     * null collection or when no cue matches.
     */
    public static SubtitleCue findSubtitleAt(Collection<SubtitleCue> subtitles, int position) {
        if (subtitles != null) {
            for (SubtitleCue cue : subtitles) {
                if (position >= cue.start.getMilliseconds() && position <= cue.end.getMilliseconds()) {
                    return cue;
                }
            }
        }
        return null;
    }

    public static void setTracks(final Collection<SubtitleCue> subtitles, final Map<String, Collection<SubtitleCue>> subtitleTracks, final String label) {
        SubtitleManager.subtitles = subtitles;
        SubtitleManager.subtitleTracks = subtitleTracks;
        SubtitleManager.selectedLabel = label;
        loaded = SubtitleManager.subtitleTracks != null && SubtitleManager.subtitleTracks.size() > 0;
    }

    public static boolean hasSubtitles() {
        return loaded;
    }

    public static Collection<SubtitleCue> getSubtitles() {
        return subtitles;
    }

    public static Map<String, Collection<SubtitleCue>> getSubtitleTracks() {
        return subtitleTracks;
    }

    public static String getSelectedLabel() {
        return selectedLabel;
    }

}
