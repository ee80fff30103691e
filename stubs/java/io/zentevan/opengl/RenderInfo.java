// Stand-in for the OpenGL renderer library's RenderInfo: what to render (frame count, size, output file, background) and the photos, cropped to the size.
package io.zentevan.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class RenderInfo {

	final int frames;
	final int width;
	final int height;
	final String outputPath;
	int background = Color.BLACK;
	/** One ARGB picture of width x height per photo, null where the photo could not be read. */
	final List<int[]> images = new ArrayList<int[]>();

	public RenderInfo(int frames, int width, int height, String outputPath) {
		this.frames = frames;
		this.width = width;
		this.height = height;
		this.outputPath = outputPath;
	}

	// Loops, intro, stops, holes and type time the 3D animation, which this stand-in does not play.
	public void setLoopFrames(int loopFrames) {
	}

	public void setIntroFrames(int introFrames) {
	}

	public void setFrameStop(String frameStop) {
	}

	public void setHoles(int holes) {
	}

	public void setType(int type) {
	}

	/** Red, green and blue from 0 to 1. */
	public void setBackground(float red, float green, float blue) {
		background = 0xFF000000 | channel(red) << 16 | channel(green) << 8 | channel(blue);
	}

	/** Always encoded through ffmpeg here. */
	public void withFFmpeg(boolean ffmpeg) {
	}

	/** There is no GL surface here either way. */
	public void withFramebuffer(boolean framebuffer) {
	}

	/** Keeps the largest centred part of the photo with the video's proportions, scaled to the video's size. */
	public void addImageAndCrop(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			images.add(null);
			return;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		int cw = bw;
		int ch = bh;
		if ((long) bw * height > (long) bh * width)
			cw = Math.max(1, (int) ((long) bh * width / height));
		else
			ch = Math.max(1, (int) ((long) bw * height / width));
		int x0 = (bw - cw) / 2;
		int y0 = (bh - ch) / 2;
		int[] row = new int[cw];
		int[] picture = new int[width * height];
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(row, 0, cw, x0, y0 + (int) ((long) y * ch / height), cw, 1);
			for (int x = 0; x < width; x++)
				picture[y * width + x] = row[(int) ((long) x * cw / width)];
		}
		images.add(picture);
	}

	private static int channel(float value) {
		return Math.round(Math.max(0f, Math.min(1f, value)) * 255);
	}
}
