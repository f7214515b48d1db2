/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on a worker thread and hands it to a
 * callback in 640-byte frames. startPublishAudio launches the worker. The worker probes mic access
 * with a short MediaRecorder session, opens an AudioRecord and reads until stopPublishAudio clears
 * the loop flag and interrupts it. stopPublishAudio then joins the worker and releases the
 * recorder. Failures are reported through the callback's AudioOPenFail and audioState.
 */
package com.lanberio.media.publisher;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import java.io.File;

public class AudioPublisher {
	private static final String TAG="AudioPublisher";
	private AudioRecord mic;
	private boolean aloop;
	private boolean isPause;

	private Thread aworker;
	private AudioCallback audioCallback;
	private static final int PUSH_AUDIO_LENGTH = 640;

	private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;

	private static final int AUDIOFORMAT = AudioFormat.ENCODING_PCM_16BIT;

	private static final int SAMPLERATE = 16000;

	public AudioPublisher() {
		aloop = false;

	}

	/**
	 * Probes access by starting a throwaway recording into a temp file; any exception means no
	 * access. The recorder is stopped and released and the file is deleted whatever happens.
	 */
	private boolean checkAudioPermission() {

		File file=null;
		MediaRecorder mediaRecorder=null;
		boolean har=true;
		try {
			 file=File.createTempFile("audioper", "has");
			 mediaRecorder=new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setOutputFile(file.getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
		}catch (Exception e){
			har=false;
			if(audioCallback!=null){
				audioCallback.AudioOPenFail();
			}
		}finally {
			if(mediaRecorder!=null) {
				try{
					mediaRecorder.stop();
				}catch(Exception e){}
				try {
					mediaRecorder.release();
				} catch (Exception e) {
				}
			}
			if(file!=null && file.exists())file.delete();
		}
		return har;
	}

	private void startAudio() {

		if (mic != null)
			return;
		if(!checkAudioPermission())return;
		try {
			// Buffer size is at least one frame and never below the device minimum.
			int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLERATE, CHANNEL, AUDIOFORMAT), PUSH_AUDIO_LENGTH);
			mic = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLERATE, CHANNEL, AUDIOFORMAT, bufferSize);
			mic.startRecording();

			// The same buffer is reused for every read, so a callback that keeps the data must
			// copy it before returning.
			byte[] buffer = new byte[PUSH_AUDIO_LENGTH];

			if(audioCallback!=null){
				audioCallback.audioState(0);
			}
			while (aloop && !Thread.interrupted()) {

				// Blocks until a frame is read; the callback is always told the full 640 bytes.
				int size = mic.read(buffer, 0, buffer.length);
				if (size == AudioRecord.ERROR_INVALID_OPERATION || size == AudioRecord.ERROR || size == AudioRecord.ERROR_BAD_VALUE) {
					if(audioCallback!=null){
						audioCallback.AudioOPenFail();
						audioCallback.audioState(3);
						stopMuc();
					}
					break;
				}
				// While paused, frames are still read but dropped.
				if (audioCallback != null&&!isPause) {
					audioCallback.onGetPcmFrame(buffer, PUSH_AUDIO_LENGTH);
				}
			}




		} catch (Exception e) {
			e.printStackTrace();
			stopMuc();
			if(audioCallback!=null){
				audioCallback.AudioOPenFail();
				audioCallback.audioState(1);
			}
		}
	}

	private void stopMuc() {
		if (mic != null) {
			mic.setRecordPositionUpdateListener(null);
			try {
				mic.stop();


			} catch (IllegalStateException e) {
				e.printStackTrace();
			} finally {
				// Pause is cleared so the next session starts unpaused.
				isPause = false;
				if (mic != null) {
					mic.release();
					mic = null;

				}
			}
		}
	}

	public boolean isPushing() {
		// Returns true from startPublishAudio until stopPublishAudio, even if the worker has
		// already given up.
		return aworker!=null;
	}
	
	public void setAudioCallback(AudioCallback callback) {
		this.audioCallback = callback;
	}

	public  void setPause(boolean pause) {
		isPause=pause;
	}
	
	synchronized public void startPublishAudio() {
		aworker = new Thread(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);//修改线程的优先级
				startAudio();
				
			}
		});
		// The flag is set before start() so the worker's loop condition holds on entry.
		aloop = true;
		aworker.start();
		
	}

	public void stopPublishAudio() {
		if(aworker != null){
			aloop = false;
			aworker.interrupt();
			try {
				// Waits for the read loop to exit before stopMuc releases the recorder that the
				// loop reads from.
				aworker.join();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				aworker.interrupt();
			}	
			aworker = null;
		}
		stopMuc();
		
	}
	
	public interface AudioCallback {
		void onGetPcmFrame(byte[] data, int len);
		void AudioOPenFail();
		void  audioState(int i);
	}


}
