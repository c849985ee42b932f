package com.taldaro.sync;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import org.json.JSONObject;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.taldaro.api.ServerConfig;
import com.taldaro.eplis.launcher.R;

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
	private static String bucketName;

	static final String USER_DATA_PREFIX = "userdata";
	static final String DRAWING_PREFIX = "drawing";
	static final String AUDIO_PREFIX = "audio";
	static final String USER_DATA_FILE = "userdata.json";
	static final String DRAWING_FILE = "drawing.json";
	private static final String DEFAULT_BUCKET = "eplis-sync";
	private static final String TEST_BUCKET = "eplis-sync-test";
	/** Presigned URLs stay valid for one hour. */
	private static final long PRESIGNED_URL_MILLIS = 60 * 60 * 1000L;

	public S3Helper() {
	}

	/**
	 * The default endpoint is the region of the service (Asia Pacific, Tokyo); otherwise US East.
	 * The default bucket holds the users' data; the other one is for tests of the service.
	 */
	public static void configure(boolean useDefaultEnpt, boolean useDefaultBucket) {
		region = Region.getRegion(useDefaultEnpt ? Regions.AP_NORTHEAST_1 : Regions.US_EAST_1);
		bucketName = useDefaultBucket ? DEFAULT_BUCKET : TEST_BUCKET;
		clientRetries = 3;
		configured = true;
	}

	/**
	 * The credentials come from the string resources s3_access_key and s3_secret_key. When
	 * ServerConfig names a server, the client talks to it, path-style, instead of the service.
	 */
	public final static AmazonS3 getClient(Context context) {
		if (!configured) {
			configure(true, true);
		}
		AWSCredentials credentials = new BasicAWSCredentials(context.getString(R.string.s3_access_key),
				context.getString(R.string.s3_secret_key));
		ClientConfiguration config = new ClientConfiguration();
		config.setMaxErrorRetry(clientRetries);
		AmazonS3Client client = new AmazonS3Client(credentials, region, config);
		String server = ServerConfig.getServer();
		if (server != null) {
			client.setEndpoint(server);
			client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
		}
		return client;
	}

	public final static String buildObjectKey(String userId, String bookId, String filename) {
		return buildPath(USER_DATA_PREFIX, userId, bookId, filename);
	}

	public final static String buildDrawingKey(String userId, String bookId, String filename) {
		return buildPath(DRAWING_PREFIX, userId, bookId, filename);
	}

	/** prefix/userId/bookId/filename */
	public final static String buildPath(String prefix, String userId, String bookId, String filename) {
		return prefix + "/" + userId + "/" + bookId + "/" + filename;
	}

	static String getBucketName() {
		if (!configured) {
			configure(true, true);
		}
		return bucketName;
	}

	/** The user's study-data document of the book, or null when there is none or on failure. */
	public final static S3Object getObject(Context context, String userId, String bookId) {
		return fetch(context, buildObjectKey(userId, bookId, USER_DATA_FILE));
	}

	/** The user's drawing document of the book, or null when there is none or on failure. */
	public final static S3Object getDrawingObject(Context context, String userId, String bookId) {
		return fetch(context, buildDrawingKey(userId, bookId, DRAWING_FILE));
	}

	private static S3Object fetch(Context context, String key) {
		S3Object object = null;
		try {
			object = getClient(context).getObject(new GetObjectRequest(getBucketName(), key));
		} catch (AmazonClientException e) {
			e.printStackTrace();
		}
		return object;
	}

	public final static PutObjectRequest getPutRequest(Context context, String userId, String bookId, File file) {
		return putRequest(buildObjectKey(userId, bookId, USER_DATA_FILE), file);
	}

	public final static PutObjectRequest getDrawingPutRequest(Context context, String userId, String bookId, File file) {
		return putRequest(buildDrawingKey(userId, bookId, DRAWING_FILE), file);
	}

	private static PutObjectRequest putRequest(String key, File file) {
		PutObjectRequest request = new PutObjectRequest(getBucketName(), key, file);
		ObjectMetadata metadata = new ObjectMetadata();
		metadata.setContentType("application/json");
		metadata.setLastModified(currentDate());
		request.setMetadata(metadata);
		request.setCannedAcl(CannedAccessControlList.Private);
		return request;
	}

	/** Deletes the user's voice-note file of the book. */
	public final static DeleteObjectRequest getDeleteRequest(Context context, String userId, String bookId, String filename) {
		return new DeleteObjectRequest(getBucketName(), buildPath(AUDIO_PREFIX, userId, bookId, filename));
	}

	/** Writes the JSON to a temporary file for an upload; null when it can't be written. */
	public final static File getFileFromJson(JSONObject jsonObj) {
		File file = null;
		try {
			file = File.createTempFile("sync", ".json");
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(jsonObj.toString());
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	private final static Date currentDate() {
		return new Date();
	}

	/** A GET URL of the object key, valid for an hour. */
	public final static String createPresignedUrl(Context context, String objectKey) {
		AmazonS3 client = getClient(context);
		GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(getBucketName(), objectKey, HttpMethod.GET);
		request.setExpiration(new Date(currentDate().getTime() + PRESIGNED_URL_MILLIS));
		return client.generatePresignedUrl(request).toString();
	}

}
