/*
 * Tests DoneVideo, which takes the photos and settings Options sends, builds the effect's video in
 * the external cache, plays it and then offers save and share. Each test builds the activity from
 * optionsExtras against the server started in setUp. Robolectric does not really play media, so
 * playedResult registers the result's duration and fires the prepared listener itself. Other tests
 * make an asset missing to reach retry, press back during work to stop it, and go through the
 * write-permission flow for save and share, reading results from toasts, started intents and the
 * Movies folder.
 */
package io.zentevan.pixslider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvotra.ffmpeg.Muxing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoneVideoTest {

	/**
	 * Started again before each test; keeping the returned server lets a test mark paths missing.
	 */
	private StubServer server;
	private Context app;

	@Before
	public void setUp() {
		server = StandIns.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** What Options' Go sends for effect 101 (3 holes, intro 25, loop 75): three photos and a title. */
	private Intent optionsExtras() throws Exception {
		// Three 64 × 48 images in red, green and blue, one per hole, each item given the same path
		// twice.
		ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		for (int i = 0; i < colors.length; i++) {
			String path = StandIns.png("photo" + i + ".png", 64, 48, colors[i]);
			photos.add(new ImageItem(app, path, path));
		}
		Intent intent = new Intent(app, DoneVideo.class);
		intent.putExtra("effid", 101);
		intent.putExtra("frames", 100);
		intent.putExtra("intro_frames", 25);
		intent.putExtra("loop_frames", 75);
		intent.putExtra("frame_stop", "25,50,75");
		intent.putExtra("holes", 3);
		intent.putExtra("pso_array", photos);
		intent.putExtra("isFull", false);
		// A transparent title image of 352 × 288.
		intent.putExtra("title_path", StandIns.png("title.png", 352, 288, Color.TRANSPARENT));
		intent.putExtra("video_hd", false);
		return intent;
	}

	/** Waits for the result to be handed to the player, lets the player prepare, and returns the file. */
	private String playedResult(final DoneVideo activity) throws Exception {
		final VideoView video = (VideoView) activity.findViewById(R.id.test_video_view);
		final ShadowVideoView shadow = Shadow.extract(video);
		// Both must be set: the URI shows the work is done, and the listener is what starts
		// playback.
		StandIns.waitFor(() -> shadow.getVideoURIString() != null && shadow.getOnPreparedListener() != null);
		String path = shadow.getVideoURIString();
		// Robolectric's player prepares only sources it has media info for: 4000 ms here, with no
		// preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(path);
		player.prepare();
		// Calling the listener as the view would after prepare lets DoneVideo start playing and
		// set its title.
		shadow.getOnPreparedListener().onPrepared(player);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isPlaying());
		assertEquals(app.getString(R.string.nice_work), activity.getSupportActionBar().getTitle());
		return path;
	}

	@Test
	public void makesTheVideoAndPlaysIt() throws Exception {
		DoneVideo activity = Robolectric.buildActivity(DoneVideo.class, optionsExtras()).setup().get();
		String path = playedResult(activity);

		// The output is out.mp4 in the external cache.
		assertEquals(new File(app.getExternalCacheDir(), "out.mp4").getPath(), path);
		// 3 photos over 3 holes: intro 25 + stop 50, rounded up past 75 to 100 frames, 4 s.
		assertEquals(4, Muxing.getDuration(path));
		// The file must hold both an audio and a video stream.
		assertEquals("audio\nvideo", probe(path, "stream=codec_type"));
	}

	private static String probe(String path, String entries) throws Exception {
		// Runs ffprobe from the host's PATH: -v error keeps only errors, and nw=1:nk=1 prints bare
		// values one per line, so two streams read as two lines.
		Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
				"-of", "default=nw=1:nk=1", path).start();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All output is read before waitFor, so a full pipe cannot block the process forever.
		for (int n; (n = in.read()) >= 0; )
			out.write(n);
		p.waitFor();
		return out.toString("UTF-8").trim();
	}

	@Test
	public void missingAssetShowsRetryAndRetryFinishes() throws Exception {
		String dae = "/cdn/videos_pixslider/101/dae.dae";
		// Cleared in the finally once the retry button appears, so the asset is served for the
		// retry and for later tests even if the wait fails.
		server.setMissing(dae, true);
		final DoneVideo activity;
		try {
			activity = Robolectric.buildActivity(DoneVideo.class, optionsExtras()).setup().get();
			StandIns.waitFor(() -> activity.getRetryButton().getVisibility() == View.VISIBLE);
		} finally {
			server.setMissing(dae, false);
		}
		// The failure leaves retry and cancel visible, with an error title and a toast.
		assertEquals(View.VISIBLE, activity.getCancelButton().getVisibility());
		assertEquals(app.getString(R.string.error_short), activity.getSupportActionBar().getTitle());
		assertEquals(app.getString(R.string.fail_retrieve_videos), ShadowToast.getTextOfLatestToast());

		// Retry hides itself and runs the whole job again, this time to a played result.
		activity.getRetryButton().performClick();
		assertEquals(View.GONE, activity.getRetryButton().getVisibility());
		assertTrue(playedResult(activity).endsWith("/out.mp4"));
	}

	@Test
	public void backWhileWorkingAsksToStopOrKeepWaiting() throws Exception {
		// The controller is kept so the activity can be paused, stopped and destroyed at the end.
		ActivityController<DoneVideo> controller = Robolectric.buildActivity(DoneVideo.class, optionsExtras()).setup();
		DoneVideo activity = controller.get();

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.stop_job), shadowOf(dialog).getMessage());
		// Negative means keep waiting: the dialog closes and the activity stays.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Stop while merging ends the work for good: nothing is fetched or rendered again.
		TextView label = (TextView) activity.findViewById(R.id.label_progress);
		// Waits for the merging stage, when the parts are on disk.
		StandIns.waitFor(() -> app.getString(R.string.merging).equals(label.getText().toString()));
		activity.onBackPressed();
		// Positive stops the job and finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		File cache = app.getExternalCacheDir();
		// Each delete must succeed, which proves the file existed; anything that reappears
		// afterwards could only come from work that did not stop.
		for (File file : new File(cache, "101").listFiles())
			assertTrue(file.delete());
		assertTrue(new File(cache, "out_without_sound.mp4").delete());
		// After time for any lingering work, the folder must stay empty and the silent video
		// absent.
		Start.settle(30);
		assertArrayEquals(new String[0], new File(cache, "101").list());
		assertFalse(new File(cache, "out_without_sound.mp4").exists());
		controller.pause().stop().destroy();
	}

	private static final String WRITE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** Unsaved: the share saves first and then sends the saved copy. (Only this test shares: FileProvider caches the first test's storage paths.) */
	@Test
	public void shareSavesFirstThenSaveSaysAlreadySaved() throws Exception {
		// Granted up front, so save goes ahead without a request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		// As on a device, Movies lies in the storage that FileProvider's external-path names.
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		final DoneVideo activity = Robolectric.buildActivity(DoneVideo.class, optionsExtras()).setup().get();
		playedResult(activity);
		shadowOf(activity).clickMenuItem(R.id.share_more);
		// Share saves first and the chooser starts only after that, so the test waits for it.
		StandIns.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/*", send.getType());
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
				"PixSlider").listFiles();
		// The stream is the saved copy behind the share provider's saved_videos path, not the
		// cache file.
		assertEquals("content://com.zentevan.shareprovider/saved_videos/" + saved[0].getName(),
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		shadowOf(activity).clickMenuItem(R.id.save);
		// The video is already saved, so save only says so.
		assertEquals(app.getString(R.string.already_saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedSaveShowsRejectedDialogThenAllowedSaveWritesMovie() throws Exception {
		final DoneVideo activity = Robolectric.buildActivity(DoneVideo.class, optionsExtras()).setup().get();
		String made = playedResult(activity);
		shadowOf(activity).clickMenuItem(R.id.save);
		// Without the permission, save asks for it with request code 200.
		assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Drops the activity start that the permission request records, so the next read is the
		// settings intent.
		shadowOf(activity).getNextStartedActivity();
		activity.onRequestPermissionsResult(200, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
		AlertDialog rejected = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.permission_write_rejected), shadowOf(rejected).getMessage());
		// Positive on the rejection dialog opens the app's details page in system settings.
		rejected.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + app.getPackageName(), settings.getDataString());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		// Granted this time, so the save runs and a toast reports it.
		activity.onRequestPermissionsResult(200, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
		StandIns.waitFor(() -> app.getString(R.string.video_saved).equals(ShadowToast.getTextOfLatestToast()));
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
				"PixSlider").listFiles();
		assertEquals(1, saved.length);
		// Exactly one file, named with the app's prefix followed by an 8-digit and a 6-digit
		// group, and the same length as the made video.
		assertTrue(saved[0].getName().matches("PixSlider_\\d{8}_\\d{6}\\.mp4"));
		assertEquals(new File(made).length(), saved[0].length());
	}
}
