/*
 * Helpers for local files, app assets, URLs and file extensions: creating and deleting files and
 * folders, splitting URL paths into directory and name, listing folder or asset contents as full
 * paths, reading one image out of a zip, and classifying files by extension. Failures are printed
 * and turned into null, an empty string or false rather than thrown. getSubFolder builds on
 * getUrlDirectory and the "sub" query parameter, and getPackageFileName relies on the extension
 * tests to pick a replacement suffix.
 */
package com.taldaro.cachestorage;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PathUtils {

    /**
     * Matching is by lower-cased suffix including the dot, so "Photo.JPG" counts as an image but
     * "jpg" alone does not.
     */
    private static final String[] IMAGE_EXTENSIONS = new String[] { ".jpg", ".jpeg", ".png", ".gif" };
    private static final String[] AUDIO_EXTENSIONS = new String[] { ".mp3", ".ogg", ".wma", ".wav", ".m4a" };
    private static final String[] VIDEO_EXTENSIONS = new String[] { ".mp4", ".avi", ".3gp", ".ogm", ".mkv" };

	public static boolean fileExists(String filename) {
		return (filename != null ? (new File(filename)).exists() : false);
	}

	public static void createFile(String filename) {
		try {
			if(filename != null) {
				File file = new File(filename);

				if(!file.exists()) {
					file.createNewFile();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void createDirectory(String path) {

		if(path != null) {
			File folder = new File(path);

			if(!folder.exists()) {
				folder.mkdirs();
			}
		}
	}

	/**
	 * Ensures the folder exists and holds an empty ".nomedia" file, the marker that tells
	 * Android's media scanner to skip the folder. Adding the separator first lets the marker path
	 * be built by concatenation, e.g. "/sdcard/x" becomes "/sdcard/x/.nomedia".
	 */
	public static void createNoMediaDirectory(String path) {
		try{
			if(path != null) {
				if(!path.endsWith(File.separator)) {
					path += File.separator;
				}

				File pathFile = new File(path);
				File nomediaFile = new File(path + ".nomedia");

				if(!pathFile.exists()) {
					pathFile.mkdirs();
				}

				if(!nomediaFile.exists()) {
					nomediaFile.createNewFile();
				}
			}

		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	public static String getUrlPath(String urlStr) {
		String path = "";

		try {
			URL url = new URL(urlStr);
			path = url.getPath();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return path;
	}

	/**
	 * getName keeps the text after the last separator, e.g. "/a/b.png" gives "b.png"; a null path
	 * throws inside the try and gives "".
	 */
	public static String getFileName(String filePath) {
		String filename = "";

		try {
			filename = (new File(filePath)).getName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return filename;
	}

	public static String getFileNameWithoutExtension(String filePath) {
		String filename = "";

		try {
			filename = (new File(filePath)).getName();
			// A name with no dot makes lastIndexOf return -1, substring throws, and the catch
			// returns "", so "README" gives "" while "a.b.txt" gives "a.b".
			filename = filename.substring(0, filename.lastIndexOf("."));
		} catch (Exception e) {
			e.printStackTrace();
			filename = "";
		}

		return filename;
	}

	public static String getUrlDirectory(String urlStr) {
		String dir = "";

		try {
			dir = getUrlPath(urlStr).replace(getFileName(getUrlPath(urlStr)), "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dir;
	}

	public static String getSubFolder(String url) {
		String subFolder = null;
		String urlDirectory = getUrlDirectory(url);
		
		if(hasSubParameter(url)) {
			urlDirectory = getSubParameterPath(url);
		}

		if (urlDirectory != null) {
			String[] directories = urlDirectory.split(File.separator);

			if (directories != null && directories.length > 0) {
				subFolder = File.separator + directories[directories.length - 1] + File.separator;
			}
		}

		return subFolder;
	}

	private static boolean hasSubParameter(String url) {
		String sub = Uri.parse(url).getQueryParameter("sub");
		return !TextUtils.isEmpty(sub);
	}

	private static String getSubParameterPath(String url) {
		Uri uri = Uri.parse(Uri.parse(url).getQueryParameter("sub"));
		
		String subPath = uri.getPath();
		return subPath.replace(getFileName(subPath), "");
	}

	public static String getPathBeforeInfo(String path) {
		String data = null;

		try {
			// Keeps the text before the first "/info", e.g. "/books/12/info/meta" gives
			// "/books/12"; a path without "/info" comes back whole, and a null path lands in the
			// catch and gives "".
			String[] arr = path.split("/info");
			if (arr.length > 0) {
				data = arr[0];
			}

		} catch (Exception e) {
			e.printStackTrace();
			data = "";
		}

		return data;
	}

	public static String getUriPathBeforeInfo(String urlStr) {
		String data = "";

		try {
			String[] arr = Uri.parse(urlStr).getPath().split("/info");

			if (arr.length > 0) {
				data = arr[0];
			}

			data = data.replaceFirst("/", "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Returns the entries sorted and prefixed with the folder path, e.g. entry "a" in "/d" becomes
	 * "/d/a"; a missing path or a plain file yields null.
	 */
	public static String[] listFilesWithPath(String path) {
		String[] values = null;

		File dir = new File(path);

		if(dir.exists() && dir.isDirectory()) {
			values = dir.list();
			Arrays.sort(values);

			String prefix = path + File.separator;

			if(values != null && values.length > 0) {
				for(int i = 0, count = values.length; i < count; i++) {
					values[i] = prefix + values[i];
				}
			}
		}

		return values;
	}

	public static String[] listAssets(Context context, String path) {
		String[] values = null;

 		try {
			// Entries keep the order AssetManager gives and are joined with File.separator; an
			// empty listing comes back as an empty array.
			values = context.getAssets().list(path);

			if(values != null && values.length > 0) {
				for(int i = 0; i < values.length; i++) {
					values[i] = path + File.separator + values[i];
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return values;
	}

	public static String[] listAssetsWithPath(Context context, String path) {
		String[] filenames = null;
		AssetManager assets = context.getAssets();
		String[] arr = null;

		try {
			// Unlike listAssets, names are sorted and joined with "/", and an empty listing yields
			// null rather than an empty array.
			arr = assets.list(path);
			Arrays.sort(arr);

		} catch (IOException e) {
			e.printStackTrace();
		}

		if(arr != null && arr.length > 0) {
			filenames = new String[arr.length];

			for(int i = 0; i < arr.length; i++) {
				filenames[i] = path + "/" + arr[i];
			}
		}

		return filenames;
	}

	/**
	 * Scans the zip's entries in order and decodes the first whose full entry name equals
	 * imageFilename ignoring case, so a file inside a folder must be named with its folder, e.g.
	 * "img/a.png". Returns null when no entry matches or decoding fails; try-with-resources closes
	 * both streams.
	 */
	public static Bitmap readBitmapFromZip(String zipFilename, String imageFilename) {
		Bitmap bitmap = null;

		try (FileInputStream fis = new FileInputStream(zipFilename);
			 ZipInputStream zis = new ZipInputStream(fis)) {

			ZipEntry entry = null;

			while ((entry = zis.getNextEntry()) != null){

				String filePath = entry.getName();

				if (filePath.equalsIgnoreCase(imageFilename)){
					bitmap = BitmapFactory.decodeStream(zis);
					break;
				}
			}

		}catch (IOException e){
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Removes the folder and everything beneath it through IoUtils.deletePath.
	 */
	public static void deleteDirectory(String path) {
		File dir = new File(path);

		if(dir != null & dir.exists()) {
			IoUtils.deletePath(dir);
		}
	}

	public static void deleteFile(String filename) {
		if(filename != null) {
			deleteFile(new File(filename));
		}
	}

	public static void deleteFile(File file) {
		if(file != null && file.exists()) {
			file.delete();
		}
	}

	public static boolean isImageFile(String file) {
        if(file != null && file.length() > 0) {
            String lowerCase = file.toLowerCase(Locale.US);

            for(String extension: IMAGE_EXTENSIONS) {
                if(lowerCase.endsWith(extension)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isAudioFile(String file) {
        if(file != null && file.length() > 0) {
            String lowerCase = file.toLowerCase(Locale.US);

            for(String extension: AUDIO_EXTENSIONS) {
                if(lowerCase.endsWith(extension)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isVideoFile(String file) {
        if(file != null && file.length() > 0) {
            String lowerCase = file.toLowerCase(Locale.US);

            for(String extension: VIDEO_EXTENSIONS) {
                if(lowerCase.endsWith(extension)) {
                    return true;
                }
            }
        }

        return false;
    }

	/**
	 * Unlike the other type tests this one is case-sensitive, so "A.ZIP" is not treated as a zip.
	 */
	public static boolean isZipFile(String file) {
		return (file != null && file.length() > 0) ? file.endsWith(".zip") : false;
	}

	/**
	 * Tries audio, then video, then zip, and otherwise uses ".ipf", e.g. "song.MP3" becomes
	 * "song.apf" and "page.png" becomes "page.ipf"; a name with no dot yields null through
	 * replaceExtension.
	 */
	public static String getPackageFileName(String file) {
		String name = null;

		if(isAudioFile(file)) {
			name = replaceExtension(file, ".apf");

		} else if(isVideoFile(file)) {
			name = replaceExtension(file, ".vpf");

		} else if(isZipFile(file)) {
			name = replaceExtension(file, ".zip");

		} else {
			name = replaceExtension(file, ".ipf");
		}

		return name;
	}

	/**
	 * Cuts at the last dot, so "a.tar.gz" with ".zip" gives "a.tar.zip"; null input or input
	 * without a dot yields null.
	 */
	public static String replaceExtension(String input, String extension) {
		String name = null;

		if(input != null && input.contains(".")) {
			int index = input.lastIndexOf(".");

			if(index < input.length()) {
				name = input.substring(0, index) + extension;
			}
		}

		return name;
	}

	/**
	 * Returns the suffix from the last dot on, dot included, e.g. ".gz" for "a.tar.gz"; null when
	 * there is no dot.
	 */
	public static String getExtension(String input) {
		String name = null;

		if(input != null && input.contains(".")) {
			int index = input.lastIndexOf(".");

			if(index < input.length()) {
				name = input.substring(index);
			}
		}

		return name;
	}
	
	public static String getMimeType(String url) {
        String mimeType = null;

        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        // When MimeTypeMap finds no extension, the text after the last dot is used instead; a dot
        // at index 0 is ignored. The extension is lower-cased before lookup, and an unknown one
        // gives null.
        if (TextUtils.isEmpty(extension)) {
            int index = url.lastIndexOf(".");

            if (index > 0) {
                extension = url.substring(index + 1);
            }
        }

        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        }

        return mimeType;
    }
	
	/**
	 * Returns 0 both for an empty file and for a missing one.
	 */
	public static long getFileSize(String path) {
        long bytes = 0;

        File file = new File(path);

        if (file != null && file.exists()) {
            bytes = file.length();
        }

        return bytes;
    }
	
	/**
	 * Returns null for a null or empty URL or when the parameter is absent; Uri.getQueryParameter
	 * returns the value decoded.
	 */
	public static String getQueryParameter2(String url, String name) {
		String value = null;
		
		if(!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			value = uri.getQueryParameter(name);
		}
		
		return value;
	}

}
