package com.obvotra.components.audioEdit;

/**
 * A decoded sound as WaveformView reads it: one gain per frame of samplesPerFrame samples, the
 * root mean square of that frame's 16-bit PCM samples.
 */
public class SoundFile {
	private final int sampleRate;
	private final int samplesPerFrame;
	private final int numFrames;
	private final int[] frameGains;

	/** samples: mono 16-bit PCM at sampleRate. */
	public SoundFile(short[] samples, int sampleRate, int samplesPerFrame) {
		this.sampleRate = sampleRate;
		this.samplesPerFrame = samplesPerFrame;
		numFrames = (samples.length + samplesPerFrame - 1) / samplesPerFrame;
		frameGains = new int[numFrames];
		for (int f = 0; f < numFrames; f++) {
			int end = Math.min(samples.length, (f + 1) * samplesPerFrame);
			double sum = 0;
			for (int i = f * samplesPerFrame; i < end; i++)
				sum += (double) samples[i] * samples[i];
			frameGains[f] = (int) Math.sqrt(sum / (end - f * samplesPerFrame));
		}
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getSamplesPerFrame() {
		return samplesPerFrame;
	}

	public int getNumFrames() {
		return numFrames;
	}

	public int[] getFrameGains() {
		return frameGains;
	}
}
