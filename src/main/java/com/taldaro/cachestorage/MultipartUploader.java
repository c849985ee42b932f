/*
 * Builds and sends a multipart/form-data request body over one HttpURLConnection. The constructor
 * opens the connection and its output stream; callers then add parts with addFormField and
 * addFilePart, call finish to write the closing boundary and close the writer, and only then call
 * readResponse for the server's reply. Text headers go through the PrintWriter while file bytes go
 * straight to the DataOutputStream beneath it, so the writer is flushed before raw bytes are
 * written to keep the two in order. If the constructor fails, the add and finish methods skip
 * their work because the writer stays null.
 */
package com.taldaro.cachestorage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MultipartUploader {

	/**
	 * Built once per class load from the current time, so every uploader in the process shares the
	 * same boundary; it must not occur inside any part's content.
	 */
	private static final String BOUNDARY =  "===" + System.currentTimeMillis() + "===";
	private static final String CRLF = "\r\n"; // line end
	private static final String BOUNDARY_PREFIX = "--";
	private static final String ENCODING  = "UTF-8";

	/**
	 * 8 * 1024 * 1024 is 8,388,608 bytes, allocated anew on each addFilePart call for copying the
	 * file.
	 */
	private static final int BUFFER_SIZE = 8 * 1024 * 1024; //8MB
	private static final int TIMEOUT_MS = 30000;
	private static final int END_OF_STREAM = -1;

	private HttpURLConnection connection = null;
	private DataOutputStream outputStream = null;
	private PrintWriter writer = null;

	public MultipartUploader(String url) {
		try {

            connection = (HttpURLConnection) (new URL(url)).openConnection();
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            // Getting the output stream here already connects, so the Content-Type header must be
            // set before this line.
            outputStream = new DataOutputStream(connection.getOutputStream());
            writer = new PrintWriter(new OutputStreamWriter(outputStream, ENCODING));

		} catch (MalformedURLException e) {
			 e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a form field to the request.
	 *
	 * @param name field name
	 * @param value field value
	 */
	public void addFormField(String name, String value) {
		if(writer != null) {
			writer.append(BOUNDARY_PREFIX)
				  .append(BOUNDARY)
				  .append(CRLF);
			writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
				  .append(CRLF);
			writer.append("Content-Type: text/plain; charset=")
				  .append(ENCODING)
				  .append(CRLF);
			// The blank line separates the part's headers from its value, and the trailing CRLF
			// ends the part before the next boundary line.
			writer.append(CRLF).append(value)
				  .append(CRLF)
				  .flush();
		}
	}

	/**
	 * Adds a upload file section to the request.
	 *
	 * @param fieldName name attribute in <input type="file" name="..." />
	 * @param path path of the file to upload
	 */
	public void addFilePart(String fieldName, String path) {
		if(writer != null && outputStream != null) {
			File data = new File(path);
			String fileName = data.getName();

			writer.append(BOUNDARY_PREFIX)
				  .append(BOUNDARY)
			      .append(CRLF);
			writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"")
				  .append(CRLF);
			writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
				  .append(CRLF);
			writer.append("Content-Transfer-Encoding: binary")
				  .append(CRLF);
			// The writer buffers text and the file bytes below bypass it, so without this flush
			// the part headers could land after the file content.
			writer.append(CRLF).flush();

			FileInputStream inputStream = null;

			try {
		        int read = -1;
		        byte[] buf = new byte[BUFFER_SIZE];
		        inputStream = new FileInputStream(data);

		        while((read = inputStream.read(buf)) != END_OF_STREAM) {
		            outputStream.write(buf, 0, read);
		        }

		        outputStream.flush();

				writer.append(CRLF);
				writer.flush();

			} catch (IOException e) {
		        e.printStackTrace();

			} finally {
				IoUtils.closeQuietly(inputStream);
			}
		}
	}

	public void finish() {
		if(writer != null) {
	        // The closing delimiter has "--" on both sides of the boundary, e.g.
	        // "--===<millis>===--"; closing the writer also closes the output stream beneath it,
	        // which ends the request body.
	        writer.append(BOUNDARY_PREFIX + BOUNDARY + BOUNDARY_PREFIX).append(CRLF);
	        writer.close();
		}
	}

	public String readResponse() {
		return (connection != null) ? readString() : null;
	}

	private String readString() {
		String response = null;

		try {
			// getInputStream throws for an error status, which is printed here and gives a null
			// response.
			response = IoUtils.readString(connection.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}

}
