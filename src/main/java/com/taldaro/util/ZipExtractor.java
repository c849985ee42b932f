/*
 * Unpacks a downloaded zip into a target directory and reports progress through BroadcastSender
 * and DownloadDao. extract first checks free space, then reads entries through ZipFile, and if
 * that raises ZipException it restarts with a sequential ZipInputStream pass. Both paths check
 * each entry path, create parent directories, and write files through the same marker and header
 * steps. The shared success field decides in finishExtraction whether the zip is deleted or the
 * partial target directory is removed. Mode 5 skips all status reports and that cleanup.
 */
package com.taldaro.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldaro.crypto.PortfolioMarker;
import com.taldaro.crypto.VideoDrmHeader;
import com.taldaro.database.DownloadDao;
import com.taldaro.downloader.BroadcastSender;
import com.taldaro.downloader.Status;
import com.taldaro.res.Bools;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

	private static final int BUFFER_SIZE = 1048576;
	private static final int MSG_SHOW_TOAST = 100;

	/**
	 * Package-visible so ExtractMessageHandler can show its toast with it.
	 */
	Context context;
	/**
	 * Bound to the main looper so the toast appears on the UI thread whichever thread runs
	 * extract.
	 */
	private Handler handler = new ExtractMessageHandler(this, Looper.getMainLooper());

	private String itemId;
	private String zipPath = null;
	private String targetDir = null;
	private int mode = 0;
	private boolean success = false;

	public ZipExtractor(Context context, String itemId, String zipPath, String targetDir, int mode) {
		this.context = context;
		this.itemId = itemId;
		this.zipPath = zipPath;
		this.targetDir = targetDir;
		this.mode = mode;
	}

	public boolean extract() {
		// A missing zip file also fails this check and shows the not-enough-space toast.
		if(hasEnoughSpace()) {
			PathUtils.createNoMediaDirectory(targetDir);		

			if(mode != 5) {
				BroadcastSender.sendStatus(context, itemId, Status.UNPACKING);
				DownloadDao.getInstance(context).updateStatus(itemId, Status.UNPACKING);
			}		

			try (ZipFile zipFile = new ZipFile(zipPath)) {
				final Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();

				while(zipFileEntries != null && zipFileEntries.hasMoreElements()) {
					ZipEntry zipEntry = zipFileEntries.nextElement();
					String name = resolveEntryPath(zipEntry);

					if(zipEntry.isDirectory()) {
						ensureDirectory(name);
                    }
					else {
						writeZipEntry(name, zipFile, zipEntry);
                    }
				}
				success = true;
			} catch(ZipException e) { 
                extractWithStream();
			} catch(IOException e) {
				e.printStackTrace(); 
			} finally {
				finishExtraction();
			}
		}
		else {
			handler.sendEmptyMessage(MSG_SHOW_TOAST);
		}

		return success;		
	}

	private void extractWithStream() {
		try {
			ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipPath));
			ZipEntry zipEntry = zipStream.getNextEntry();
			while(zipEntry != null) {
				String name = resolveEntryPath(zipEntry);
				if(zipEntry.isDirectory()) {
					ensureDirectory(name);
				}
				else {
					writeStreamEntry(zipStream, name);
				}
				zipStream.closeEntry();
				zipEntry = zipStream.getNextEntry();
			}
			zipStream.closeEntry();
			zipStream.close();
			success = true;
		} catch (final IOException e) {
			e.printStackTrace(); 
		}
	}

	private String resolveEntryPath(ZipEntry zipEntry) throws IOException {
		// The canonical-path check rejects names, such as ones with .. segments, that would land
		// outside targetDir. Parent directories are created here so a file entry can be written
		// even when no directory entry for it comes first.
		String name = zipEntry.getName();
		String path = String.format("%s/%s", targetDir, name);
		if(!isInsideTargetDir(path)) {
			throw new IOException("Zip entry outside target directory: " + name);
		}

		String parentDir = parentPath(name);
		if(parentDir != null) {
			ensureDirectory(parentDir);
		}
		return path;
	}

	private boolean isInsideTargetDir(String path) throws IOException {
		String base = new File(String.format("%s/%s", targetDir, ".")).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The separator suffix keeps a sibling directory such as out2 from matching a base that
		// ends in out.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	private void finishExtraction() {
		if(mode != 5) {
			if(success) {
				BroadcastSender.sendStatus(context, itemId, Status.DONE);
				DownloadDao.getInstance(context).updateStatus(itemId, Status.DONE);
				PathUtils.deleteFile(zipPath);
			}
			else {
				BroadcastSender.sendStatus(context, itemId, Status.UNPACK);
				DownloadDao.getInstance(context).updateStatus(itemId, Status.UNPACK);
				PathUtils.deleteDirectory(targetDir);
			}
		}
	}

	private boolean hasEnoughSpace() {
		File zipFile = new File(zipPath);
		// More than one and a half times the zip size must be free: a 100 MB zip needs over 150 MB
		// available.
		return zipFile != null && zipFile.exists() && StorageUtils.getExternalStorageAvailableBytes() > zipFile.length() * 1.5f;
	}

	private String parentPath(String path) {
		String parentPath = null;
		// Only '/' separates entry names here: "a/b/c.jpg" gives targetDir/a/b, and a name without
		// '/' gives null.
		int index = path.lastIndexOf("/");
		if (index != -1) {
			parentPath =path.substring(0, index);				
			parentPath = String.format("%s/%s", targetDir, parentPath);
		}
		return parentPath;
	}

	private void ensureDirectory(String path) {
		File dir = new File(path);
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
	}

	private void writeStreamEntry(ZipInputStream zipInputStream, String path) throws IOException {
		BufferedOutputStream outputStream = null;
		try {
			File file = prepareOutputFile(path);
			
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			byte buffer[] = new byte[BUFFER_SIZE];
			// Any marker bytes are written before the entry content, so they lead the file.
			applyEncryption(path, outputStream);

			int lenth = 0;
			while ((lenth = zipInputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, lenth);
			}
			
			decryptIfNeeded(file, path);
		} catch (IOException e) {
			// An I/O failure within one entry is logged here and passed on to the caller.
			e.printStackTrace(); 
			throw e;
		} finally {
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
		}
	}

	private void writeZipEntry(String path, ZipFile zipFile, ZipEntry zipEntry) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			File file = prepareOutputFile(path);

			in = new BufferedInputStream(zipFile.getInputStream(zipEntry));
			out = new BufferedOutputStream(new FileOutputStream(file));

			byte[] buffer = new byte[BUFFER_SIZE];
			
			applyEncryption(path, out);
			
			while (true) {
				int length = in.read(buffer);
				if (length == -1){
					break;
				}
				out.write(buffer, 0, length);
			}
			
			decryptIfNeeded(file, path);
			
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (out != null) {
				out.flush();
				out.close();
			}
			if (in != null) {
				in.close();
			}
		}
	}
	
	private File prepareOutputFile(String path) {
		// In modes 0, 3 and 4 the file is written under PathUtils.getPackageFileName(path) instead
		// of path. Any existing file is deleted first, which also lets the stream fallback rewrite
		// files that the first pass began.
		File file = new File(isEncryptedMode() ? PathUtils.getPackageFileName(path) : path);
		if (file.exists()) {
			file.delete();
		}
		return file;
	}
	
	private void decryptIfNeeded(File file, String path) {
		// For video paths, when the has_video_header boolean resource is true, the written file is
		// passed to VideoDrmHeader.encryptHeader.
		boolean hasVideoHeader = context.getResources().getBoolean(Bools.has_video_header);
		if(hasVideoHeader && PathUtils.isVideoFile(path)) {
			VideoDrmHeader.encryptHeader(context,file.getAbsolutePath());
		}
	}
	
	private boolean isEncryptedMode() {
		return mode == 0 || mode == 3 || mode == 4;
	}
	
	private void applyEncryption(String path, BufferedOutputStream outputStream) {
		// Only paths PortfolioMarker recognizes, and only in modes 0, 3 and 4, get the marker.
		if(PortfolioMarker.containsImagePath(path)) {
			if(isEncryptedMode()) {
				PortfolioMarker.writeMarkerToStream(outputStream);
			}
		}
	}
}
