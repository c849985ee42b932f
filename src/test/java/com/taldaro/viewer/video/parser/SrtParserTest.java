/*
 * Exercises the SRT reader two ways: SrtParser directly on in-memory streams, and SubtitleManager
 * reading files and finding the cue at a time. The tests cover timing, joining of multi-line text,
 * detection of the charset, skipping of a malformed block, and rejection of input that holds no
 * cue at all.
 */
package com.taldaro.viewer.video.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.taldaro.viewer.video.SubtitleManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SrtParserTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * CRLF line ends, a two-line first cue, and a second cue whose fraction has only two digits.
     */
    private static final String ENGLISH = "1\r\n00:00:01,000 --> 00:00:02,500\r\nHello\r\n<i>there</i>\r\n\r\n"
            + "2\r\n00:01:02,05 --> 00:01:04,000\r\nSecond\r\n";

    @Test
    public void readsEnglishCuesInOrderWithTimesAndJoinedLines() throws Exception {
        // No charset is given, so the parser must detect one; the assertion below expects UTF-8.
        ParseResult result = new SrtParser().parse(null,
                new ByteArrayInputStream(ENGLISH.getBytes(Charset.forName("UTF-8"))));
        // The map's values are expected in cue order, so index 0 is cue 1.
        ArrayList<SubtitleCue> cues = new ArrayList<SubtitleCue>(result.entriesByIndex.values());
        assertEquals(2, cues.size());
        assertEquals(1000, cues.get(0).start.getMilliseconds());
        assertEquals(2500, cues.get(0).end.getMilliseconds());
        // Lines of one cue are joined with "<br />", and inline tags are kept as they are.
        assertEquals("Hello<br /><i>there</i>", cues.get(0).text);
        // ",05" is 50 ms
        assertEquals(62050, cues.get(1).start.getMilliseconds());
        assertEquals("UTF-8", result.encoding);
    }

    @Test
    public void readsKoreanInUtf8AndInCp949() throws Exception {
        String srt = "1\n00:00:03,000 --> 00:00:04,000\n안녕하세요\n";
        // The same text is written in both encodings and no charset is passed, so loadSubtitles
        // has to tell them apart itself.
        for (String charset : new String[] {"UTF-8", "EUC-KR"}) {
            File file = tmp.newFile("ko-" + charset + ".srt");
            FileOutputStream out = new FileOutputStream(file);
            out.write(srt.getBytes(Charset.forName(charset)));
            out.close();
            Collection<SubtitleCue> cues = SubtitleManager.loadSubtitles(file.getPath());
            // 3500 ms lies inside the 3000 to 4000 ms cue.
            SubtitleCue cue = SubtitleManager.findSubtitleAt(cues, 3500);
            assertEquals(charset, "안녕하세요", cue.text);
            assertNull(SubtitleManager.findSubtitleAt(cues, 4001));
        }
    }

    @Test
    public void skipsBrokenBlockAndRejectsNonSubtitleText() throws Exception {
        // The first block's "->" arrow is malformed, so only block 2 should survive.
        String srt = "1\n00:00:01,000 -> 00:00:02,000\nbad arrow\n\n2\n00:00:05,000 --> 00:00:06,000\nGood\n";
        ParseResult result = new SrtParser().parse("UTF-8", new ByteArrayInputStream(srt.getBytes("UTF-8")));
        assertEquals(1, result.entriesByIndex.size());
        // Cues stay keyed by their own number, so the surviving cue is at key 2, not 1.
        assertEquals("Good", result.entriesByIndex.get(2).text);
        assertEquals(1, result.errorCount);
        try {
            // Text with no cue at all is an error, unlike a single bad block among good ones.
            new SrtParser().parse("UTF-8", new ByteArrayInputStream("just some text".getBytes("UTF-8")));
            fail("no cue should be a parse error");
        } catch (ParseException expected) {
        }
    }
}
