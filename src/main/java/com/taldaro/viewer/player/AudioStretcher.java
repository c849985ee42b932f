package com.taldaro.viewer.player;

import sonic.Sonic;

/**
 * Changes the speed of 16-bit PCM without changing its pitch, with the Sonic algorithm
 * (Debian's libsonic-java). Bytes put in come back out at the set speed.
 */
public class AudioStretcher {

	private final Sonic sonic;

	public AudioStretcher(int sampleRate, int channels) {
		sonic = new Sonic(sampleRate, channels);
	}

	public void setSpeed(float speed) {
		sonic.setSpeed(speed);
	}

	public void putBytes(byte[] data, int length) {
		sonic.writeBytesToStream(data, length);
	}

	/**
	 * Copies at most maxLength stretched bytes into out and returns how many were copied, 0 when
	 * none are ready.
	 */
	public int receiveBytes(byte[] out, int maxLength) {
		return sonic.readBytesFromStream(out, maxLength);
	}

	/**
	 * Processes what is left of the input so it can be read out.
	 */
	public void flush() {
		sonic.flushStream();
	}
}
