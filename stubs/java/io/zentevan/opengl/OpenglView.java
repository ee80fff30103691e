// Stand-in for the OpenGL renderer library's OpenglView. It renders no 3D: once attached it writes the raw video
// (RenderInfo's size, frame count and output file) as a slideshow of the photos over the background, through ffmpeg
// on a thread of its own, and reports start, progress, done or error through ProgressBackgroundInterface.
package io.zentevan.opengl;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.obvotra.ffmpeg.CmdLine;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OpenglView extends View {

	private static final String TAG = "OpenglView";
	private static final int FRAME_RATE = 25;

	private final RenderInfo renderInfo;
	private final AnimationInfo animationInfo;
	private final ProgressBackgroundInterface progress;
	/** The progress reached when the video is written; the steps before it share the rest. */
	private final int progressShare;
	private Thread renderThread;
	private volatile boolean cancelled;

	/** Without GL there is no configuration that could fail, so the alert is never raised. */
	public OpenglView(Context context, RenderInfo renderInfo, AnimationInfo animationInfo,
			AlertInterface alert, ProgressBackgroundInterface progress, int progressShare) {
		super(context);
		this.renderInfo = renderInfo;
		this.animationInfo = animationInfo;
		this.progress = progress;
		this.progressShare = progressShare;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (renderThread == null && !cancelled) {
			renderThread = new Thread(new Render(), "render");
			renderThread.start();
		}
	}

	/** Stops the render; no callback follows. */
	public void cancel() {
		cancelled = true;
		if (renderThread != null)
			renderThread.interrupt();
	}

	private class Render implements Runnable {

		@Override
		public void run() {
			progress.onStartProcess();
			if (animationInfo.dae == null || animationInfo.dae.length() == 0) {
				Log.e(TAG, "no animation to render");
				progress.onError(-1, null);
				return;
			}
			File raw = new File(renderInfo.outputPath + ".argb");
			boolean written = false;
			try {
				written = writePictures(raw);
			} catch (IOException e) {
				Log.e(TAG, "writing " + raw, e);
			}
			int pictures = Math.max(1, renderInfo.images.size());
			// Each picture holds for an equal share of the frames.
			boolean encoded = written && CmdLine.getInstance().execute(new String[]{"-y",
					"-f", "rawvideo", "-pixel_format", "argb",
					"-video_size", renderInfo.width + "x" + renderInfo.height,
					"-framerate", pictures * FRAME_RATE + "/" + renderInfo.frames,
					"-i", raw.getPath(),
					"-vf", "fps=" + FRAME_RATE + ",tpad=stop_mode=clone:stop=-1",
					"-frames:v", Integer.toString(renderInfo.frames),
					"-pix_fmt", "yuv420p",
					renderInfo.outputPath});
			raw.delete();
			if (cancelled)
				return;
			if (encoded) {
				progress.onProgress(true, progressShare);
				progress.onDone(renderInfo.outputPath, null);
			} else {
				progress.onError(-1, null);
			}
		}

		/** One raw ARGB frame per photo (the background alone when there is none); false if cancelled. */
		private boolean writePictures(File raw) throws IOException {
			int count = Math.max(1, renderInfo.images.size());
			byte[] frame = new byte[renderInfo.width * renderInfo.height * 4];
			OutputStream out = new BufferedOutputStream(new FileOutputStream(raw));
			try {
				for (int i = 0; i < count && !cancelled; i++) {
					int[] picture = i < renderInfo.images.size() ? renderInfo.images.get(i) : null;
					for (int p = 0; p < frame.length / 4; p++)
						putPixel(frame, p, picture == null ? renderInfo.background : picture[p]);
					out.write(frame);
					progress.onProgress(true, progressShare * (i + 1) / (count + 1));
				}
			} finally {
				out.close();
			}
			return !cancelled;
		}

		/** The pixel laid over the background, opaque, as A R G B bytes. */
		private void putPixel(byte[] frame, int index, int argb) {
			int alpha = argb >>> 24;
			int bg = renderInfo.background;
			int o = index * 4;
			frame[o] = (byte) 0xFF;
			for (int shift = 16, c = 1; shift >= 0; shift -= 8, c++) {
				int fg = argb >> shift & 0xFF;
				int back = bg >> shift & 0xFF;
				frame[o + c] = (byte) ((fg * alpha + back * (255 - alpha)) / 255);
			}
		}
	}
}
