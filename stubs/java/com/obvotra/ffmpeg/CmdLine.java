// Stand-in for the ffmpeg library's CmdLine (ffmpeg built into the app): runs this machine's /usr/bin/ffmpeg with the same arguments.
package com.obvotra.ffmpeg;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CmdLine {

	private static final String TAG = "CmdLine";
	private static final String FFMPEG = "/usr/bin/ffmpeg";
	private static final CmdLine instance = new CmdLine();

	private CmdLine() {
	}

	public static CmdLine getInstance() {
		return instance;
	}

	/**
	 * Runs one ffmpeg command and waits for it; true when ffmpeg ends with exit code 0. The arguments are
	 * ffmpeg's options, optionally led by the program name. An interrupt of the calling thread stops ffmpeg.
	 */
	public boolean execute(String[] args) {
		List<String> command = new ArrayList<String>();
		command.add(FFMPEG);
		command.add("-hide_banner");
		for (int i = 0; i < args.length; i++) {
			if (i == 0 && "ffmpeg".equals(args[i]))
				continue;
			// The app's concat lists name files by absolute path, which this ffmpeg reads only when told it is safe.
			if ("-f".equals(args[i]) && i + 1 < args.length && "concat".equals(args[i + 1])) {
				command.add("-safe");
				command.add("0");
			}
			command.add(args[i]);
		}
		File log = null;
		Process process = null;
		try {
			log = File.createTempFile("ffmpeg", ".log");
			process = new ProcessBuilder(command).redirectErrorStream(true)
					.redirectInput(new File("/dev/null")).redirectOutput(log).start();
			int code = process.waitFor();
			if (code != 0)
				Log.e(TAG, command + " exited with " + code + ":\n" + tail(log));
			return code == 0;
		} catch (IOException e) {
			Log.e(TAG, "can't run " + command, e);
			return false;
		} catch (InterruptedException e) {
			process.destroy();
			Thread.currentThread().interrupt();
			return false;
		} finally {
			if (log != null)
				log.delete();
		}
	}

	private static String tail(File log) throws IOException {
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		return text.substring(Math.max(0, text.length() - 2000));
	}
}
