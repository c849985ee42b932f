package com.taldaro.viewer.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.IntHolder;
import com.taldaro.viewer.model.TitledIndex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a 16-bit mono PCM WAV file. start posts IntHolder(id) so other
 * recorders and players stop; stop finishes the file and posts TitledIndex(id, path).
 */
public class AudioRecorder implements Runnable {

	/** Upper bound of getLevel: the level is the signal in dB above -60 dBFS. */
	public static final double MAX_LEVEL = 60;

	private static final int SAMPLE_RATE = 44100;
	private static final int HEADER_SIZE = 44;

	private final Context context;
	private AudioRecord record;
	private Thread thread;
	private String path;
	private int id;
	private volatile boolean recording = false;
	private volatile double level = 0;
	private long startTime;

	public AudioRecorder(Context context) {
		this.context = context;
	}

	public void start(String path, int id) {
		this.path = path;
		this.id = id;
		// The microphone needs the runtime permission from API 23 on; it is asked for and the
		// recording starts on the next tap once granted.
		if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			if (context instanceof Activity) {
				((Activity) context).requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 0);
			}
			return;
		}
		EventBus.post(new IntHolder(id));
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 4096);
		try {
			File parent = new File(path).getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			record.startRecording();
		} catch (RuntimeException e) {
			e.printStackTrace();
			record = null;
			return;
		}
		recording = true;
		startTime = SystemClock.elapsedRealtime();
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		byte[] buffer = new byte[4096];
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(new byte[HEADER_SIZE]);
			while (recording) {
				int read = record.read(buffer, 0, buffer.length);
				if (read > 0) {
					out.write(buffer, 0, read);
					level = computeLevel(buffer, read);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Root mean square of the samples in dB below full scale, shifted up by MAX_LEVEL and kept in
	 * 0..MAX_LEVEL; silence gives 0.
	 */
	static double computeLevel(byte[] data, int length) {
		long sum = 0;
		int samples = length / 2;
		for (int i = 0; i < samples; i++) {
			int sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
			sum += (long) sample * sample;
		}
		if (samples == 0 || sum == 0) {
			return 0;
		}
		double db = 20 * Math.log10(Math.sqrt((double) sum / samples) / 32768.0);
		return Math.max(0, Math.min(MAX_LEVEL, db + MAX_LEVEL));
	}

	public void stop() {
		if (!recording) {
			return;
		}
		recording = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			record.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		record.release();
		record = null;
		level = 0;
		writeHeader(path);
		EventBus.post(new TitledIndex(id, path));
	}

	public boolean isRecording() {
		return recording;
	}

	public long getElapsedTime() {
		return recording ? SystemClock.elapsedRealtime() - startTime : 0;
	}

	public double getLevel() {
		return level;
	}

	/**
	 * Fills in the RIFF/WAVE header now that the data length is known.
	 */
	static void writeHeader(String path) {
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(path, "rw");
			int dataLength = (int) Math.max(0, file.length() - HEADER_SIZE);
			int byteRate = SAMPLE_RATE * 2;
			file.seek(0);
			file.writeBytes("RIFF");
			file.writeInt(Integer.reverseBytes(36 + dataLength));
			file.writeBytes("WAVEfmt ");
			file.writeInt(Integer.reverseBytes(16));
			file.writeShort(Short.reverseBytes((short) 1));      // PCM
			file.writeShort(Short.reverseBytes((short) 1));      // mono
			file.writeInt(Integer.reverseBytes(SAMPLE_RATE));
			file.writeInt(Integer.reverseBytes(byteRate));
			file.writeShort(Short.reverseBytes((short) 2));      // block align
			file.writeShort(Short.reverseBytes((short) 16));     // bits per sample
			file.writeBytes("data");
			file.writeInt(Integer.reverseBytes(dataLength));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
