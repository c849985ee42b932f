/*
 * Full control surface of a player: loading and release, transport, speed, data source and
 * listener, track creation and state queries. BaseAudioPlayer implements it and clamps the play
 * speed to MIN_SPEED and MAX_SPEED, with NORMAL_SPEED as its starting value.
 */
package com.taldaro.viewer.player;

import android.media.AudioTrack;

/**
 * An interface to control media player
 */
public interface PlayerControl { 

	public static final float NORMAL_SPEED = 1.0f;
	public static final float MIN_SPEED = 0.5f;
	public static final float MAX_SPEED = 1.5f;
	
	void prepare();
	void release();
	
	void play(long from);
	void pause();
	void stop();
	
	void forward(long millis);
	void rewind(long millis);
	void seekTo(long millis);
	
	long getDuration();
	long getCurrentPosition();
	float getPlaySpeed();
	void setPlaySpeed(float playSpeed);
	
	String getDataSource();
    void setDataSource(String dataSource);
    void setAudioListener(PlaybackListener listener);
	
	AudioTrack getAudioTrack(int channels, int sampleRate);
	int getBufferSize();
	
	PlayerState getState();
	void setState(PlayerState state);
	boolean isPlaying();
	boolean isStop();
	boolean isSeeking(); 
}
