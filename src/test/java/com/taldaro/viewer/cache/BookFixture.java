/*
 * Builds book files on disk for viewer tests. content returns content.xml text, open writes it
 * with an optional search.xml, header-prefixed page images and thumbnails under the external data
 * path, then calls ViewerConfig.openBook, and png encodes blank bitmaps. Tests call content, then
 * open, and may add files afterwards with write.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.taldaro.cachestorage.StoragePaths;
import com.taldaro.viewer.ViewerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a small plain book where the viewer looks for one (mode 1003: the app's external data
 * "content" folder) and opens it with ViewerConfig.openBook, as BookActivity does.
 */
public final class BookFixture {

    /**
     * Book id written into content.xml and passed to openBook.
     */
    public static final String BID = "T1";

    private BookFixture() {
    }

    /** content.xml of a book with the given pages (each the inner XML of one page element). */
    public static String content(String extra, String... pages) {
        // totalPage follows the number of page strings; extra goes into the book info before
        // pageinfo, and pages get Index values starting at 1.
        StringBuilder xml = new StringBuilder("<spindlebook><bid>" + BID + "</bid><title>Test book</title>"
                + "<totalPage>" + pages.length + "</totalPage><width>400</width><height>300</height>" + extra + "<pageinfo>");
        for (int i = 0; i < pages.length; i++) {
            xml.append("<page Index=\"").append(i + 1).append("\">").append(pages[i]).append("</page>");
        }
        return xml.append("</pageinfo></spindlebook>").toString();
    }

    /**
     * pageCount sets how many images and thumbnails are written, independent of the page elements
     * in contentXml; the book folder is returned so tests can add files to it.
     */
    public static File open(Context context, String contentXml, String searchXml, int pageCount) throws IOException {
        String path = StoragePaths.getExternalDataPath(context);
        File book = new File(path);
        write(new File(book, "info/content.xml"), contentXml.getBytes(StandardCharsets.UTF_8));
        if (searchXml != null) {
            write(new File(book, "info/search.xml"), searchXml.getBytes(StandardCharsets.UTF_8));
        }
        for (int i = 1; i <= pageCount; i++) {
            // Page i's image is 40 + i by 30 pixels, so each page has a distinct width that can be
            // told apart once decoded.
            byte[] png = png(40 + i, 30);
            // page images carry a 22-byte header in this mode
            byte[] image = new byte[22 + png.length];
            System.arraycopy(png, 0, image, 22, png.length);
            // Names are zero-padded to three digits, p001 and p002, so sorting by name keeps page
            // order.
            write(new File(book, String.format("img/p%03d.jpg", i)), image);
            write(new File(book, String.format("thumbnail/t%03d.jpg", i)), png(4, 3));
        }
        // Clears the static book id before openBook, as the tests do before building BookActivity.
        ViewerConfig.bookId = null;
        ViewerConfig.openBook(context, path, BID);
        return book;
    }

    public static void write(File file, byte[] data) throws IOException {
        // Creates any missing parent folders; an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    static byte[] png(int width, int height) {
        // Fresh bitmap of the given size, compressed losslessly to PNG bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
