/*
 * Thin wrappers over Apache Commons IO and Lang that turn a checked IOException into a printed
 * stack trace and a null or do-nothing result, so callers test for null rather than catch. The
 * closeQuietly overloads are what the other classes in this package use in their finally blocks.
 * closeStream can hand the close to a new thread through StreamCloser.
 */
package com.taldaro.cachestorage;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;

public class IoUtils {

	public static String readString(InputStream is) {
		String data = null;

        try {
        	// IOUtils.toString without a charset decodes with the platform default encoding; it
        	// reads the stream to its end but does not close it, so the caller still owns the
        	// stream.
        	data = IOUtils.toString(is);

        } catch (IOException e) {
        	e.printStackTrace();
        }

        return data;
	}

	public static byte[] readFileBytes(String filePath) {
		return readFileBytes(new File(filePath));
	}

	public static byte[] readFileBytes(File file) {
		byte[] bytes = null;

		try {
			// The whole file is read into one array, so memory use equals the file size; a missing
			// file is reported through the catch and gives null.
			bytes = FileUtils.readFileToByteArray(file);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bytes;
	}

	public static byte[] readBytes(InputStream is) {
		byte[] bytes = null;

		try{
			bytes = IOUtils.toByteArray(is);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bytes;
	}

	public static void deletePath(String absolutePath) {
		deletePath(new File(absolutePath));

	}

	public static void deletePath(File file) {
		try {
			// A null or missing path does nothing; otherwise the directory and everything beneath
			// it are removed recursively.
			if(file != null && file.exists()) {
				FileUtils.deleteDirectory(file);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * With useThread true the close runs on a fresh background thread and this method returns at
     * once, which keeps a close that may block off the caller's thread; otherwise the stream is
     * closed inline before returning.
     */
    public static void closeStream(InputStream is, boolean useThread) {
        if (useThread) {
            new Thread(new StreamCloser(is)).start();

        } else {
        	closeQuietly(is);
        }
    }

    /**
     * @see org.apache.commons.io.IOUtils#closeQuietly(InputStream)
     */
	public static void closeQuietly(InputStream input) {
		IOUtils.closeQuietly(input);
	}

    /**
     * @see org.apache.commons.io.IOUtils#closeQuietly(OutputStream)
     */
	public static void closeQuietly(OutputStream output) {
		IOUtils.closeQuietly(output);
	}

	/**
     * @see org.apache.commons.io.IOUtils#closeQuietly(Closeable)
     */
	public static void closeQuietly(Closeable closeable) {
		IOUtils.closeQuietly(closeable);
	}

    /**
     * @see org.apache.commons.io.IOUtils#closeQuietly(Reader)
     */
    public static void closeQuietly(Reader input) {
    	IOUtils.closeQuietly(input);
    }

    /**
     * @see org.apache.commons.io.IOUtils#closeQuietly(Writer)
     */
    public static void closeQuietly(Writer output) {
    	IOUtils.closeQuietly(output);
    }

    /**
     * @see org.apache.commons.lang3.ArrayUtils#remove(Object[], int)
     */
    public static <T> T[] removeElement(T[] array, int index) {
    	return ArrayUtils.remove(array, index);
    }

    /**
     * @see org.apache.commons.lang3.ArrayUtils#subarray(int[], int, int)
     */
    public static int[] subarray(int[] array, int startIndexInclusive, int endIndexExclusive) {
    	return ArrayUtils.subarray(array, startIndexInclusive, endIndexExclusive);
    }

    /**
     * @see org.apache.commons.lang3.ArrayUtils#subarray(Object[], int, int)
     */
    public static <T> T[] subarray(T[] array, int startIndexInclusive, int endIndexExclusive) {
    	return ArrayUtils.subarray(array, startIndexInclusive, endIndexExclusive);
    }


}
