package com.taldaro.sync;

import android.content.Context;
import android.os.Handler;

import unnamed.S3Object;

public class S3SyncManager {
	/**
	 * RESULT_SUCCESS has the same value, 100, as SyncPrefs.STATUS_OK. A code must be read against
	 * the set it came from.
	 */
	public static final int RESULT_SUCCESS = 100;
	public static final int RESULT_FAILURE = 200;
	public static final int RESULT_CANCELLED = 300;
	/**
	 * Static, so a single listener and handler are shared process-wide.
	 */
	private static BackupCallback listener;
	private static Handler handler;

	public S3SyncManager() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tS3Object cannot be resolved to a type\n\tS3Object cannot be resolved to a type\n\tThe method getS3Object(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tAmazonClientException cannot be resolved to a type\n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tPutObjectRequest cannot be resolved to a type\n\tThe method getDrawingRequest(Context, String, String, File) from the type S3Helper refers to the missing type PutObjectRequest\n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tPutObjectRequest cannot be resolved to a type\n\tThe method getPutRequest(Context, String, String, File) from the type S3Helper refers to the missing type PutObjectRequest\n\tPutObjectResult cannot be resolved to a type\n\tAmazonS3Exception cannot be resolved to a type\n\tAmazonServiceException cannot be resolved to a type\n\tAmazonClientException cannot be resolved to a type\n\tS3Object cannot be resolved to a type\n\tThe method getS3Object(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tAmazonClientException cannot be resolved to a type\n\tS3Object cannot be resolved to a type\n\tThe method getS3Drawing(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tAmazonClientException cannot be resolved to a type\n");
	}

	static final boolean verifyObject(Context context, S3Object s3Obj, String userId, String bookId) {
		throw new Error("Unresolved compilation problem: \n\tS3Object cannot be resolved to a type\n");
	}

	public static boolean objectExists(Context context, String userId, String bookId) {
		throw new Error("Unresolved compilation problems: \n\tS3Object cannot be resolved to a type\n\tThe method getS3Object(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tAmazonClientException cannot be resolved to a type\n");
	}

	public static boolean isAvailable(Context context) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static void setListener(BackupCallback callback) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static void setMode(int mode) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static void uploadDrawing(Context context, String userId, String bookId) {
		throw new Error("Unresolved compilation problems: \n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tPutObjectRequest cannot be resolved to a type\n\tThe method getDrawingRequest(Context, String, String, File) from the type S3Helper refers to the missing type PutObjectRequest\n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tPutObjectRequest cannot be resolved to a type\n\tThe method getPutRequest(Context, String, String, File) from the type S3Helper refers to the missing type PutObjectRequest\n\tPutObjectResult cannot be resolved to a type\n\tAmazonS3Exception cannot be resolved to a type\n\tAmazonServiceException cannot be resolved to a type\n\tAmazonClientException cannot be resolved to a type\n");
	}

	public static void uploadPage(Context context, String userId, String bookId, boolean notify) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static void downloadPage(Context context, String userId, String bookId) {
		throw new Error("Unresolved compilation problems: \n\tS3Object cannot be resolved to a type\n\tThe method getS3Object(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tAmazonClientException cannot be resolved to a type\n");
	}

	public static void downloadDrawing(Context context, String userId, String bookId) {
		throw new Error("Unresolved compilation problems: \n\tS3Object cannot be resolved to a type\n\tThe method getS3Drawing(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tAmazonClientException cannot be resolved to a type\n");
	}
}
