/*
 * Robolectric tests that open a book fixture and read the static state the viewer is left with:
 * ViewerConfig fields, PageInfo's per-page items, SearchPages and ResourceLoader's page images.
 * The first test covers how page items are filtered and grouped, along with search text and image
 * decoding. The second covers the book-info fields for binding side and first page number.
 */
package com.taldaro.viewer.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.taldaro.viewer.ViewerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.xmlparser.LObject;

/**
 * Native graphics mode gives real decoded bitmaps, which the width check on the page image needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookContentTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Flattens items to their names so lists can be compared with Arrays.asList.
     */
    private static List<String> names(ArrayList<LObject> items) {
        List<String> names = new ArrayList<String>();
        for (LObject item : items) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void pageItemsAreKeptByTypeAndOnlyWithIconAndRect() throws Exception {
        // Eleven items, of which these are dropped: the video with a non-numeric Icon, the image
        // with a three-part Rect and the blur with a two-part Rect. Only the first audio has
        // autoplay.
        String page1 = "<web Icon=\"0\" Rect=\"1,2,3,4\">http://example.com/</web>"
                + "<audio Icon=\"1,speaker\" Rect=\"0,0,10,10\" autoplay=\"on\"><file Path=\"a1.mp3\"/></audio>"
                + "<pagelink Icon=\"0\" Rect=\"5,5,20,20\" Index=\"2\"/>"
                + "<audio Icon=\"1,speaker\" Rect=\"0,0,10,10\"><file Path=\"a2.mp3\"/></audio>"
                + "<video Icon=\"x\" Rect=\"0,0,10,10\"/>"
                + "<image Icon=\"0\" Rect=\"1,2,3\"/>"
                + "<blur Rect=\"10,10,100,50\"/><blur Rect=\"1,1\"/>"
                + "<cbq CheckRect=\"1,1,1,1\" Index=\"2\"/><mcq Rect=\"1,1,1,1\" Index=\"1\"/>"
                + "<map Icon=\"0\" Rect=\"1,2,3,4\"><poi lat=\"37.5\" lng=\"127\">Harbour</poi></map>";
        String search = "<spindlebook><page><num>1</num>the first page</page><page><num>2</num>the end</page></spindlebook>";

        BookFixture.open(context, BookFixture.content("", page1, ""), search, 2);

        assertEquals(1003, ViewerConfig.bookMode);
        assertEquals("Test book", ViewerConfig.title);
        assertEquals(2, ViewerConfig.totalPage);
        assertEquals(1, ViewerConfig.beginningPageNum);
        assertTrue(ViewerConfig.isLeftBinding);
        // grouped in type order, not document order; a non-numeric Icon or a 3-part Rect drops the item
        assertEquals(Arrays.asList("pagelink", "audio", "audio", "web", "map"), names(PageInfo.getMedia(1)));
        // With true, only autoplay audio is returned; a2.mp3 has no autoplay attribute.
        assertEquals(Arrays.asList("a1.mp3"), PageInfo.getAudioPaths(true, 1));
        assertEquals(Arrays.asList("a1.mp3", "a2.mp3"), PageInfo.getAudioPaths(false, 1));
        // Of the two blurs, only the one with a four-part Rect is kept.
        assertEquals(1, PageInfo.getBlurs(1).size());
        // mcq comes before cbq even though cbq appears first in the page text.
        assertEquals(Arrays.asList("mcq", "cbq"), names(PageInfo.getQuizzes(1)));
        assertTrue(PageInfo.getMedia(2).isEmpty());
        // a point of interest on the first page is kept, by the zero-based page
        assertEquals(1, PageInfo.getPois().size());
        // Page 1 of the book is stored as order 0.
        assertEquals(0, PageInfo.getPois().get(0).order);
        assertEquals(2, SearchPages.getPages().size());
        // A search page's value is its text after the num element.
        assertEquals("the end", SearchPages.getPages().get(1).value);

        // the 22-byte header before each page image is skipped; pages are sorted by name
        Bitmap second = ResourceLoader.getImageBitmap(context.getAssets(), 1);
        assertEquals(42, second.getWidth());
    }

    @Test
    public void bookInfoSetsBindingAndFirstPageNumber() throws Exception {
        // The two-argument content form carries book-info fields and a single page, with no search
        // document.
        BookFixture.open(context, BookFixture.content(
                "<firstPagePosition>right</firstPagePosition><beginningPageNum>3</beginningPageNum>", ""), null, 1);

        assertFalse(ViewerConfig.isLeftBinding);
        assertEquals(3, ViewerConfig.beginningPageNum);
        assertEquals(1, ViewerConfig.totalPage);
    }
}
