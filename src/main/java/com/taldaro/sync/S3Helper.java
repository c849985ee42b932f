package com.taldaro.sync;

import android.content.Context;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

import unnamed.AmazonS3;
import unnamed.DeleteObjectRequest;
import unnamed.PutObjectRequest;
import unnamed.Region;
import unnamed.S3Object;

public class S3Helper {
	/**
	 * MODE_DELETE (0x03) equals MODE_READ | MODE_WRITE, so modes must be compared with == rather
	 * than tested as bit flags.
	 */
	public static final int MODE_READ = 0x01;
	public static final int MODE_WRITE = 0x02;
	public static final int MODE_DELETE = 0x03;
	/**
	 * Static, so these values are shared by every caller in the process.
	 */
	private static boolean configured;
	private static Region region;
	private static int clientRetries;

	public S3Helper() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tRegion cannot be resolved to a type\n\tRegion cannot be resolved\n\tRegions cannot be resolved to a variable\n\tRegion cannot be resolved\n\tRegions cannot be resolved to a variable\n\tAmazonS3 cannot be resolved to a type\n\tAWSCredentials cannot be resolved to a type\n\tBasicAWSCredentials cannot be resolved to a type\n\tAmazonS3 cannot be resolved to a type\n\tAmazonS3Client cannot be resolved to a type\n\tRegion cannot be resolved to a type\n\tS3Object cannot be resolved to a type\n\tAmazonClientException cannot be resolved to a type\n\tGetObjectRequest cannot be resolved to a type\n\tGetObjectRequest cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tS3Object cannot be resolved to a type\n\tAmazonClientException cannot be resolved to a type\n\tGetObjectRequest cannot be resolved to a type\n\tGetObjectRequest cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tPutObjectRequest cannot be resolved to a type\n\tPutObjectRequest cannot be resolved to a type\n\tPutObjectRequest cannot be resolved to a type\n\tObjectMetadata cannot be resolved to a type\n\tObjectMetadata cannot be resolved to a type\n\tCannedAccessControlList cannot be resolved to a variable\n\tPutObjectRequest cannot be resolved to a type\n\tPutObjectRequest cannot be resolved to a type\n\tPutObjectRequest cannot be resolved to a type\n\tObjectMetadata cannot be resolved to a type\n\tObjectMetadata cannot be resolved to a type\n\tCannedAccessControlList cannot be resolved to a variable\n\tDeleteObjectRequest cannot be resolved to a type\n\tDeleteObjectRequest cannot be resolved to a type\n\tDeleteObjectRequest cannot be resolved to a type\n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tGeneratePresignedUrlRequest cannot be resolved to a type\n\tGeneratePresignedUrlRequest cannot be resolved to a type\n\tHttpMethod cannot be resolved to a variable\n");
	}

	public static void configure(boolean useDefaultEnpt, boolean useDefaultBucket) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public final static AmazonS3 getClient(Context context) {
		throw new Error("Unresolved compilation problems: \n\tAmazonS3 cannot be resolved to a type\n\tAWSCredentials cannot be resolved to a type\n\tBasicAWSCredentials cannot be resolved to a type\n\tAmazonS3 cannot be resolved to a type\n\tAmazonS3Client cannot be resolved to a type\n\tRegion cannot be resolved to a type\n");
	}

	public final static String buildObjectKey(String userId, String bookId, String filename) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public final static String buildDrawingKey(String userId, String bookId, String filename) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public final static String buildPath(String prefix, String userId, String bookId, String filename) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public final static S3Object getObject(Context context, String userId, String bookId) {
		throw new Error("Unresolved compilation problems: \n\tS3Object cannot be resolved to a type\n\tAmazonClientException cannot be resolved to a type\n\tGetObjectRequest cannot be resolved to a type\n\tGetObjectRequest cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n");
	}

	public final static S3Object getDrawingObject(Context context, String userId, String bookId) {
		throw new Error("Unresolved compilation problems: \n\tS3Object cannot be resolved to a type\n\tAmazonClientException cannot be resolved to a type\n\tGetObjectRequest cannot be resolved to a type\n\tGetObjectRequest cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n");
	}

	public final static PutObjectRequest getPutRequest(Context context, String userId, String bookId, File file) {
		throw new Error("Unresolved compilation problems: \n\tPutObjectRequest cannot be resolved to a type\n\tPutObjectRequest cannot be resolved to a type\n\tPutObjectRequest cannot be resolved to a type\n\tObjectMetadata cannot be resolved to a type\n\tObjectMetadata cannot be resolved to a type\n\tCannedAccessControlList cannot be resolved to a variable\n");
	}

	public final static PutObjectRequest getDrawingPutRequest(Context context, String userId, String bookId, File file) {
		throw new Error("Unresolved compilation problems: \n\tPutObjectRequest cannot be resolved to a type\n\tPutObjectRequest cannot be resolved to a type\n\tPutObjectRequest cannot be resolved to a type\n\tObjectMetadata cannot be resolved to a type\n\tObjectMetadata cannot be resolved to a type\n\tCannedAccessControlList cannot be resolved to a variable\n");
	}

	public final static DeleteObjectRequest getDeleteRequest(Context context, String userId, String bookId, String filename) {
		throw new Error("Unresolved compilation problems: \n\tDeleteObjectRequest cannot be resolved to a type\n\tDeleteObjectRequest cannot be resolved to a type\n\tDeleteObjectRequest cannot be resolved to a type\n");
	}

	public final static File getFileFromJson(JSONObject jsonObj) {
		throw new Error("Unresolved compilation problem: \n");
	}

	private final static Date currentDate() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public final static String createPresignedUrl(Context context, String userId) {
		throw new Error("Unresolved compilation problems: \n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tGeneratePresignedUrlRequest cannot be resolved to a type\n\tGeneratePresignedUrlRequest cannot be resolved to a type\n\tHttpMethod cannot be resolved to a variable\n");
	}

}
