/*
 * Writes and accounts for a fixed ASCII marker at the start of image files. containsImagePath
 * decides whether a path is an image path. writeMarkerToStream puts the marker at the head of a
 * stream. seekAndMark places a resumable download's write position after any marker already on
 * disk, and turns the local file length into an offset into the remote file.
 */
package com.taldaro.crypto;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * The marker that precedes every page image (the book's "img" folder) of a packaged book. The
 * downloader (DownloadThread.seekAndMark) and the unzipper (ZipExtractor.writeMarkerToStream)
 * write it; the viewer skips it (ResourceLoader: MARKER.length bytes in mode 1001).
 */
public class PortfolioMarker {

	public static final byte[] MARKER = "iportfolio".getBytes(Charset.forName("US-ASCII"));

	private static final String IMAGE_FOLDER = "/img/";

	/**
	 * True when the path (a zip entry path or a local folder such as "/img/") lies in an img
	 * folder.
	 */
	public static boolean containsImagePath(String path) {
		if (path == null) {
			return false;
		}
		// Backslashes become slashes and a leading "/" is added, so a relative path matches too:
		// "book\img\p1.jpg" becomes "/book/img/p1.jpg", which contains "/img/".
		return ("/" + path.replace('\\', '/')).contains(IMAGE_FOLDER);
	}

	/**
	 * Writes the marker at the current position of a new entry's stream.
	 */
	public static void writeMarkerToStream(OutputStream outputStream) {
		try {
			outputStream.write(MARKER);
		} catch (IOException e) {
			// The exception is printed and not rethrown, so the caller goes on writing the entry
			// either way.
			e.printStackTrace();
		}
	}

	/**
	 * Positions the file for appending the rest of a download. An image starts with the marker:
	 * it is written when the file holds less than the marker, and the offset returned (the number
	 * of bytes of the remote file already on disk) leaves it out. Other files return fileSize.
	 */
	public static int seekAndMark(RandomAccessFile file, int fileSize, boolean onImage) throws IOException {
		if (!onImage) {
			file.seek(fileSize);
			return fileSize;
		}

		// An image file shorter than the marker is emptied and restarted with a fresh marker, and
		// the download resumes from remote byte 0.
		if (fileSize < MARKER.length) {
			file.setLength(0);
			file.seek(0);
			file.write(MARKER);
			return 0;
		}

		file.seek(fileSize);
		// The marker is on disk but not in the remote file: 1010 local bytes give remote offset
		// 1000.
		return fileSize - MARKER.length;
	}
}
