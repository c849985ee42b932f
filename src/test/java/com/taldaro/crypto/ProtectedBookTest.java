/*
 * Builds a protected book in a temporary folder and follows it from zip to viewer. protect puts
 * FileCipher.KEY_HEADER in front of the content XML transformed with the book id, zip writes name
 * and byte pairs into B1.zip, and ZipExtractor unpacks it; the test then checks how each entry was
 * stored before ViewerConfig.openBook and ResourceLoader read the page back. setUp nulls the
 * DownloadDao and DatabaseHelper singletons by reflection and resets ViewerConfig.bookId, because
 * these are static and would otherwise carry over between tests. The other tests cover
 * FileCipher.hasKeyHeader and decryptFile on their own, PortfolioMarker.seekAndMark on a resumed
 * file, and a VideoDrmHeader round trip on a file that does not start like a video.
 */
package com.taldaro.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.taldaro.database.DatabaseHelper;
import com.taldaro.database.DownloadDao;
import com.taldaro.util.ZipExtractor;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.ResourceLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A protected book as the publisher ships it (content.xml with the key header), unpacked by the
 * app's ZipExtractor (portfolio marker on page images, video header encrypted) and read back by
 * the viewer (ViewerConfig.openBook, ResourceLoader, VideoDrmHeader.decryptHeader).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProtectedBookTest {

    /**
     * TemporaryFolder creates a fresh folder before each test and deletes it afterwards, so the
     * fixed file names never collide across tests.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    private Context context;

    /**
     * One 400 by 300 page with a single pagelink; the test expects page 1 to yield exactly one
     * media entry, matching that link.
     */
    private static final String CONTENT = "<spindlebook><bid>B1</bid><title>Protected</title>"
            + "<totalPage>1</totalPage><width>400</width><height>300</height><pageinfo><page Index=\"1\">"
            + "<pagelink Icon=\"0\" Rect=\"10,10,50,50\" Index=\"1\"/></page></pageinfo></spindlebook>";

    @Before
    public void setUp() throws Exception {
        // the DAOs are singletons over one static database: start afresh
        for (Class<?> c : new Class<?>[] {DownloadDao.class, DatabaseHelper.class}) {
            // DownloadDao keeps its singleton in "instance" and DatabaseHelper in "database";
            // nulling both makes the next use build them again, and renaming either field breaks
            // this with NoSuchFieldException.
            java.lang.reflect.Field f = c.getDeclaredField(c == DownloadDao.class ? "instance" : "database");
            f.setAccessible(true);
            f.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        File external = Environment.getExternalStorageDirectory();
        external.mkdirs();
        // All 100000 blocks are reported free and available, so the unpacker's space query sees
        // room.
        ShadowStatFs.registerStats(external, 100000, 100000, 100000);
        ViewerConfig.bookId = null;
    }

    /**
     * Native graphics mode produces real PNG bytes, and the encoding is repeatable, so a second
     * png(2, 2) equals the first, which the thumbnail check relies on.
     */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** An mp4-like file: an ftyp box, then filler bigger than one output buffer. */
    private static byte[] video() {
        byte[] data = new byte[20000];
        byte[] head = {0, 0, 0, 0x20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = head.length; i < data.length; i++) {
            // Each filler byte is i * 31 cut to a byte, so the bytes vary along the file and an
            // encrypted header cannot look like the original.
            data[i] = (byte) (i * 31);
        }
        return data;
    }

    private static byte[] protect(String xml, String bookId) {
        byte[] body = FileCipher.transform(xml.getBytes(StandardCharsets.UTF_8), bookId);
        // copyOf returns the header followed by zeros, and the next line overwrites those zeros
        // with the transformed body.
        byte[] file = Arrays.copyOf(FileCipher.KEY_HEADER, FileCipher.KEY_HEADER.length + body.length);
        System.arraycopy(body, 0, file, FileCipher.KEY_HEADER.length, body.length);
        return file;
    }

    /**
     * Arguments alternate between a String entry name and its byte[] data; an odd count fails on
     * the missing data element, and a second call in one test fails because B1.zip already exists.
     */
    private File zip(Object... namesAndBytes) throws Exception {
        File zip = temp.newFile("B1.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndBytes.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) namesAndBytes[i]));
                out.write((byte[]) namesAndBytes[i + 1]);
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unpackedProtectedBookOpensInTheViewer() throws Exception {
        byte[] page = png(4, 3);
        byte[] clip = video();
        File zip = zip("info/content.xml", protect(CONTENT, "B1"),
                "img/p001.png", page,
                "thumbnail/t_0001.png", png(2, 2),
                "resource/clip.mp4", clip);
        File book = new File(temp.getRoot(), "B1");

        // extract returns true when the unpack succeeded; the files below are what it wrote.
        assertTrue(new ZipExtractor(context, "B1", zip.getPath(), book.getPath(), 0).extract());

        // written by the unpacker: package names, marker before the page image only
        byte[] image = Files.readAllBytes(new File(book, "img/p001.ipf").toPath());
        assertArrayEquals(PortfolioMarker.MARKER, Arrays.copyOf(image, PortfolioMarker.MARKER.length));
        // Thumbnails are renamed too, but their bytes stay exactly as packed, with no marker.
        assertArrayEquals(png(2, 2), Files.readAllBytes(new File(book, "thumbnail/t_0001.ipf").toPath()));
        File video = new File(book, "resource/clip.vpf");
        byte[] stored = Files.readAllBytes(video.toPath());
        assertEquals(clip.length, stored.length);
        // The video is renamed to vpf and keeps its length; its bytes differ only in the first
        // HEADER_SIZE bytes, because everything after them is compared equal.
        assertFalse(Arrays.equals(clip, stored));
        assertArrayEquals(Arrays.copyOfRange(clip, VideoDrmHeader.HEADER_SIZE, clip.length),
                Arrays.copyOfRange(stored, VideoDrmHeader.HEADER_SIZE, stored.length));

        // read by the viewer
        ViewerConfig.openBook(context, book.getPath(), "B1");
        assertEquals(1001, ViewerConfig.bookMode);
        assertEquals("Protected", ViewerConfig.title);
        assertEquals(1, ViewerConfig.totalPage);
        assertEquals(1, PageInfo.getMedia(1).size());
        // Index 0 gives the 4 by 3 page image, so the reader decodes the page even with the marker
        // in front of it.
        Bitmap bitmap = ResourceLoader.getImageBitmap(context.getAssets(), 0);
        assertNotNull(bitmap);
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());

        // the player decrypts before playing and encrypts again when done; both may repeat
        VideoDrmHeader.decryptHeader(context, video.getPath());
        VideoDrmHeader.decryptHeader(context, video.getPath());
        assertArrayEquals(clip, Files.readAllBytes(video.toPath()));
        VideoDrmHeader.encryptHeader(context, video.getPath());
        VideoDrmHeader.encryptHeader(context, video.getPath());
        assertArrayEquals(stored, Files.readAllBytes(video.toPath()));
    }

    @Test
    public void contentWithoutKeyHeaderIsReadAsPlainXml() throws Exception {
        File plain = temp.newFile("content.ipf");
        Files.write(plain.toPath(), CONTENT.getBytes(StandardCharsets.UTF_8));
        File locked = temp.newFile("locked.ipf");
        Files.write(locked.toPath(), protect(CONTENT, "B1"));

        // A file that starts with plain XML has no key header, and a missing file gives false
        // rather than an exception.
        assertFalse(FileCipher.hasKeyHeader(context, plain.getPath()));
        assertFalse(FileCipher.hasKeyHeader(context, new File(temp.getRoot(), "missing").getPath()));
        assertTrue(FileCipher.hasKeyHeader(context, locked.getPath()));
        // Decrypting with the book id used in protect returns the original XML.
        assertEquals(CONTENT, new String(FileCipher.decryptFile(context, "B1", locked.getPath()), StandardCharsets.UTF_8));
        // another book's key gives no XML
        assertFalse(CONTENT.equals(new String(FileCipher.decryptFile(context, "B2", locked.getPath()), StandardCharsets.UTF_8)));
    }

    @Test
    public void resumedImageDownloadKeepsOneMarker() throws Exception {
        File file = temp.newFile("p001.ipf");
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // new file: the marker is written, and nothing of the remote file is there yet
        assertEquals(0, PortfolioMarker.seekAndMark(raf, (int) raf.length(), true));
        raf.write(new byte[] {1, 2, 3});
        // resumed: the remote offset leaves the marker out, writing continues at the end
        assertEquals(3, PortfolioMarker.seekAndMark(raf, (int) raf.length(), true));
        raf.write(4);
        raf.close();
        byte[] bytes = Files.readAllBytes(file.toPath());
        // One marker plus the four written bytes shows that the resume did not write a second
        // marker.
        assertEquals(PortfolioMarker.MARKER.length + 4, bytes.length);
        assertEquals(4, bytes[bytes.length - 1]);
        // Only paths containing an img folder count as image paths, so thumbnails never get a
        // marker.
        assertTrue(PortfolioMarker.containsImagePath("/img/"));
        assertTrue(PortfolioMarker.containsImagePath("B1/img/p001.png"));
        assertFalse(PortfolioMarker.containsImagePath("/thumbnail/"));
    }

    @Test
    public void headerOfOtherFilesIsLeftAlone() throws Exception {
        File text = temp.newFile("notes.vpf");
        byte[] data = new byte[64];
        // Sixty-four bytes of 0xEE do not start like the video, and the encrypt and decrypt pair
        // must still leave them exactly as they were.
        Arrays.fill(data, (byte) 0xEE);
        Files.write(text.toPath(), data);
        VideoDrmHeader.encryptHeader(context, text.getPath());
        VideoDrmHeader.decryptHeader(context, text.getPath());
        assertArrayEquals(data, Files.readAllBytes(text.toPath()));
    }
}
