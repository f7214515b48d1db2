/*
 * Plays 16 kHz mono 16-bit PCM through a streaming AudioTrack that is fed from a queue of byte
 * chunks. Callers start the player, push chunks with addAudioData and then stop it. One background
 * thread drains the queue into the track; it sleeps on a lock while the queue is empty and is
 * woken by each push or by stopPlayer. The queue and the exit flag are shared between the caller's
 * thread and the play thread.
 */
package com.lanberio.media.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import com.lanberio.common.DBYHelper;
import com.lanberio.util.log.LogUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioPlayer {
	private static final String TAG = "AudioPlayer";

	private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
	private static final int DEFAULT_SAMPLE_RATE = 16000;
	private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
	private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	private static final int DEFAULT_PLAY_MODE = AudioTrack.MODE_STREAM;
	/**
	 * Every queued chunk is read as exactly this many bytes, which is 20 ms of audio at 16 kHz
	 * mono 16-bit (32000 bytes per second).
	 */
	private static final int DEFAULT_AUDIO_LENTH = 640;

	private AudioTrack mAudioTrack;

	private boolean mIsPlayStarted = false;

	private int mMinBufferSize = DEFAULT_AUDIO_LENTH;
	/**
	 * Queue limit: once the queue reaches this many chunks, the whole backlog is dropped.
	 */
	private int audioLength=20;
	private PlayAudioThread mPlayAudioThread;
	private ConcurrentLinkedQueue<byte[]> audioQueue=new ConcurrentLinkedQueue<>();
	
	private boolean mPlayThreadExitFlag = false;
	private AudioManager audioManager=(AudioManager) DBYHelper.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);

	public int addAudioData(byte[] data){
		// If the push leaves fewer than 20 chunks, the thread is woken and the new count is
		// returned. Otherwise everything queued, including this chunk, is discarded and 0 is
		// returned. Example: 19 chunks queued plus one makes 20, so the queue is emptied.
		boolean offered=audioQueue.offer(data);
		if (audioQueue.size()<audioLength && offered) {
			if(mPlayAudioThread != null){
				mPlayAudioThread.notifyNewDataArrive();
			}
		}else {
			audioQueue.clear();
			if(mPlayAudioThread != null){
				mPlayAudioThread.notifyNewDataArrive();
			}
			return 0;
		}
		return audioQueue.size();
	}
	public int getMinBufferSize(){
		return mMinBufferSize;
	}
	
	public boolean startPlayer() {
		return startPlayer(DEFAULT_STREAM_TYPE, DEFAULT_SAMPLE_RATE, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT);
	}
	
	public void stopPlayer() {
		if(!mIsPlayStarted){
			return;
		}
		if(mPlayAudioThread != null){
			mPlayThreadExitFlag = true;
			// wake the play thread so it can see the exit flag
			mPlayAudioThread.notifyNewDataArrive();
			mPlayAudioThread = null;
		}
		audioQueue.clear();
		if(mAudioTrack != null) {
			if(mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED){
				return;
			}
			if(mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED){
				try{
					mAudioTrack.stop();
				}catch(IllegalStateException e){
					e.printStackTrace();
					mAudioTrack.release();
				}
			}
			mAudioTrack.release();
			mAudioTrack = null;
			mIsPlayStarted = false;
		}

	}
	private boolean startPlayer(int streamType, int sampleRate, int channelConfig, int audioFormat) {

		if (mIsPlayStarted) {
            return false;
        }

        // The size depends on the rate, channel and encoding passed in; an invalid combination
        // aborts the start before any track is built.
        mMinBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if(mMinBufferSize == AudioTrack.ERROR_BAD_VALUE){
			return false;
        }
        
		mAudioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, mMinBufferSize*2, DEFAULT_PLAY_MODE);
		if(mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
		   return false;
		}
		
		try {
            // Only one play thread is created. The exit flag is reset first so that a new thread
            // does not exit at once after an earlier stop.
            if(mPlayAudioThread == null){
            	mPlayThreadExitFlag = false;
            	mPlayAudioThread = new PlayAudioThread();
            	mPlayAudioThread.start();            	
            }


        } catch (Exception e) {
            return false;
        } 
		audioManager.setMode(AudioManager.MODE_NORMAL);
        mIsPlayStarted = true;
        return true;
	}
	
	
	public class PlayAudioThread extends Thread {
		private final Object SYNC = new Object();
	
		public void notifyNewDataArrive(){
			synchronized(SYNC){
				SYNC.notify();
			}
		}
		
		public void run() {
			byte[] playData;
			
			if(mAudioTrack == null) return;
			
			try{
			    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			}catch(Exception e){
			    new StringBuilder().append("Set play thread priority failed: ").append(e.getMessage());
			}
			try{
				mAudioTrack.play();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			while(!mPlayThreadExitFlag) {
				try {
					// The count is a snapshot; chunks pushed while this batch is built wait for
					// the next pass.
					int size = audioQueue.size();
					int	writeByte;
					if (size!=0) {
						// All pending chunks are joined into one write; for example, 3 chunks give
						// 1920 bytes.
						int dataLentg=DEFAULT_AUDIO_LENTH*size;
						playData=new byte[dataLentg];
						int dataCount=0;
						for(int i=0;i<size;i++){
							try{
								// A null chunk or one shorter than 640 bytes makes arraycopy
								// throw; chunks polled before it are then lost and the batch is
								// skipped.
								System.arraycopy(audioQueue.poll(), 0, playData, i*DEFAULT_AUDIO_LENTH, DEFAULT_AUDIO_LENTH);
								dataCount=i+1;
							}catch(Exception e){
								LogUtils.e(TAG,"PlayAudioThread Exception:"+e.toString());
								break;
							}
						}
						if(dataCount != size)continue;
						writeByte=mAudioTrack.write(playData,0,dataLentg);
						if(writeByte<0)continue;
					}else{
						synchronized(SYNC){
							SYNC.wait();
						}
					} 
				} catch(Exception e) {
					// Any exception in a pass, including an interrupted wait, ends the loop and
					// the thread.
					break;
				}
			}
		}
	}
	
}
