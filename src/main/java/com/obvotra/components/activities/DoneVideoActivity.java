/*
 * Abstract screen that runs a video job and then plays, saves and shares the result; subclasses
 * supply the views, ads, OpenGL hooks and job steps. onCreate reads the intent extras and picks
 * one of three paths. A finished server video goes straight to onDone. A remote job is followed
 * through the singleton ProgressBackgroundThread. A local job writes into the external cache dir.
 * Job callbacks may arrive off the UI thread, so each one posts a small Runnable with
 * runOnUiThread. Once playback is prepared, videoReady enables saveVideo and shareVideo, which
 * share the busy and alreadySaved flags and the savePath and savedFileName pair.
 */
package com.obvotra.components.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.favorites.AdHelper;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.PermissionUtils;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.files.FileNamer;
import com.obvotra.ffmpeg.CmdLine;

import io.zentevan.opengl.AlertInterface;
import io.zentevan.opengl.OpenglView;
import io.zentevan.opengl.ProgressBackgroundInterface;

import java.io.File;

@SuppressLint("NewApi")
public abstract class DoneVideoActivity extends BaseActivity implements
	AlertInterface, ProgressBackgroundInterface {

	/**
	 * Sent as the label of the video analytics events in VideoErrorListener and
	 * VideoPreparedListener.
	 */
	public String analyticsLabel;

	/**
	 * Holds the last path reported to onUploaded.
	 */
	protected String uploadedUrl = null;

	/**
	 * While true, saveVideo only shows a toast and shareVideo shares the existing file without
	 * copying again.
	 */
	protected boolean alreadySaved = false;
	/**
	 * Set while a save or share is under way; saveVideo and shareVideo return at once while it is
	 * set.
	 */
	protected boolean busy = false;

	/**
	 * Name chosen by FileNamer in saveToGallery; joined with savePath both for the copy target and
	 * for the share URI, so both must stay unchanged between saving and sharing.
	 */
	protected String savedFileName;

	/**
	 * Set by VideoPreparedListener only after playback starts; until then save and share do
	 * nothing.
	 */
	protected boolean videoReady = false;

	public String videoTitle;

	/**
	 * When true and tempFileName is set, onDestroy deletes tempDir/tempFileName.
	 */
	protected boolean tempFileCreated;

	/**
	 * Silent video of a local job; onDone either muxes it with audioPath into finalOutputPath or
	 * uses it as is.
	 */
	protected String rawOutputPath;
	public String audioPath;
	/**
	 * Offset in seconds into the audio file, passed to the muxer as -ss.
	 */
	protected double audioStart;
	/**
	 * Clip length in whole seconds, used as the -t limit and to place the closing fade.
	 */
	protected int duration;
	public boolean localCreation;
	/**
	 * Set with uptimeMillis when progress starts; VideoPreparedListener subtracts it to report the
	 * job time.
	 */
	long startTime;

	/**
	 * Set by layoutVideo: true for the match-parent layout, false for the fixed-size one.
	 */
	protected boolean landscape;
	/**
	 * onCreate points this at Pictures/appName, but saveToGallery replaces it with Movies/appName
	 * before each save.
	 */
	protected String savePath = "";

	protected String appName = "";
	protected String bannerAdUnitId = "";
	protected String shareHint = "";
	protected String amazonAppKey = "";
	protected String interstitialAdUnitId = "";
    	/**
    	 * Set only on the local path, to out.mp4 in the external cache dir.
    	 */
    	private String finalOutputPath;

	protected VideoView videoView;
	private MediaController mc;
	/**
	 * Thread CPU time in ms, taken only when AppConfig.measureTime is on.
	 */
	private float startCpuTime;

	/**
	 * Filled lazily from getProgressBar the first time onCreate needs it.
	 */
	ProgressBar progressBar = null;

	/**
	 * Together with tempFileName, names the file that onDestroy deletes when tempFileCreated is
	 * set.
	 */
	protected String tempDir;
	protected String tempFileName;
	
	Object lock = new Object();

	/**
	 * Posted to the UI thread by VideoErrorListener after a playback error.
	 */
	public Runnable errorRunnable = new ErrorRunnable(this);

	/**
	 * Removed and cleared by releaseOpenGl during teardown of a local job.
	 */
	protected OpenglView openglView;

	protected abstract OpenglView createOpenglView();

	protected abstract void initOpenglVariables(boolean async);
	protected abstract boolean checkAvailability(Activity a, String key, String value);
	protected abstract boolean prepareProcess(Activity a, String url, String ext);

	protected abstract String getOutputName ();
	protected abstract String getExtension (String url);

	/**
	 * bindButtons calls both getters during onCreate, so they must return views once initViews has
	 * run.
	 */
	public abstract TextView getRetryButton ();
	public abstract TextView getCancelButton ();

	/**
	 * Called only while progressBar is still null; on any path that does not return early it must
	 * not return null, or setProgress fails.
	 */
	public abstract ProgressBar getProgressBar();
	/**
	 * When true, onCreate sets up no ads and saveVideo shows no interstitial.
	 */
	public abstract boolean isProcessing();

	public abstract void initAds();
	public abstract void releaseAds();
    	public abstract void pauseAds();
	public abstract void resumeAds();

	protected abstract void initViews();
	protected abstract void onVideoReady();

	protected abstract void onVideoShown();
	public abstract void initAdUnitIds ();

	/**
	 * The value "large" selects the bigger fixed size in layoutVideo.
	 */
	public abstract String getQuality();
	/**
	 * "MP4" picks the .mp4 suffix on the server path and any other value picks .3gp; saveToGallery
	 * names files as "MP4" when this is null or empty.
	 */
	public abstract String getFormat();


	protected Runnable errorToastRunnable = new ShowErrorToastRunnable(this);

	Runnable finishRunnable = new VideoSavedRunnable(this);

	private Runnable afterShareTask = new VideoSharedRunnable(this);

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    	Utils.logDebug("DoneVideoActivity", "onCreate");

		setContentView(LayoutIds.done_video);
		findViewById(ViewIds.ad).setVisibility(View.VISIBLE);

		Utils.configureActionBar(this, getString(StringIds.processing), 0);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// getAppName throws when appName is empty, so a subclass must call setAppName before this
		// line runs.
		savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getAppName();

		initVideoView();

		initViews();

		bindButtons();

		landscape = true;

		// The ads are set up only when isProcessing() is false.
		if (!isProcessing()) {
			// Unit ids are filled in before initAds so the ads use them.
			initAdUnitIds();

			if(Utils.isAmazonDevice()) {
				AdHelper.registerAmazonAds(this, amazonAppKey);
			}

			initAds();

		}

        	Bundle extras = getIntent().getExtras();
		if(extras != null){
			// Local creation needs both the extra, which defaults to true, and the global
			// AppConfig switch.
			localCreation = extras.getBoolean("localcreation", true) && AppConfig.localCreationEnabled;
			String url = extras.getString("url");
			String prefix = extras.getString("prefix");
			// A non-empty "url" and "prefix" mean the video already exists on the server, so it is
			// not created locally. onDone is called directly and progress setup is skipped.
			// Example: url "base", prefix "x" and format MP4 give "base/tmp/x.mp4".
			if (url != null && prefix != null && !url.equals("") && !prefix.equals("")) {
				localCreation = false;
				String tail = getFormat().equals("MP4") ? "mp4" : "3gp";
				onDone(url + "/tmp/" + prefix + "." + tail, url);
				return;
			}
		}

		// After this point startTime is set, so the job time measured later begins here and not at
		// activity creation.
		if (progressBar==null)
			progressBar = getProgressBar();
		progressBar.setProgress(0);
		progressBar.invalidate();
		startTime = SystemClock.uptimeMillis();

        // Remote job: an existing background thread is resumed if it belongs to this activity,
        // otherwise this screen closes; with no thread a new job is started.
        if (!localCreation) {
        	ProgressBackgroundThread p = ProgressBackgroundThread.getInstance();
        	if (p != null) {
        		if (p.isValidActivity(this)) {
        			p.checkStatus();
        		} else {
        			finish();
        		}
        	} else
			onCreateProcess(false);
        } else {
            // Local job: the muxer in onDone reads out_without_sound.mp4 and writes out.mp4, both
            // in the app's external cache dir.
            finalOutputPath = getApplication().getExternalCacheDir() + "/out.mp4";
            rawOutputPath = getApplication().getExternalCacheDir() + "/out_without_sound.mp4";
			onCreateProcess(false);
        }
    }

	public void logDebugInfo() {

		Utils.logDebug("DoneVideoActivity", "Duration: " + duration);
		Utils.logDebug("DoneVideoActivity", "Audio_path: " + audioPath);
		Utils.logDebug("DoneVideoActivity", "video_output: " + rawOutputPath);
        	Utils.logDebug("DoneVideoActivity", "video_output_final: " + finalOutputPath);

		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one; the thread starts 500 ms after the log lines.
		new Handler().postDelayed(new StartThreadRunnable(this),
					500);
	}

	public void setAppName (String str) {
		appName = str;
	}
		
	/**
	 * Fails fast instead of building paths with an empty folder name.
	 */
	public String getAppName () {
		if (appName.equals("")) {
			throw new IllegalStateException("AppName not established!");
		}
		return appName;
	}

	private void bindButtons () {
		getRetryButton().setOnClickListener(new StartButtonClickListener(this));

		getCancelButton().setOnClickListener(new BackButtonClickListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-checks the job status 250 ms after the change, posted on the ad view so it runs on
		// the UI thread.
		findViewById(ViewIds.ad).postDelayed(new PollStatusRunnable(this), 250);
	}

	@Override
	public void onBackPressed() {
		Utils.logDebug("DoneVideoActivity", "onBackPressed");
		// Detaching here stops the background thread from reporting to an activity that is
		// closing.
		if (!localCreation){
			ProgressBackgroundThread p = ProgressBackgroundThread.getInstance();
			if (p!=null && p.getActivity()!=null)
					p.setActivity(null);
		}
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
	  Utils.logDebug("DoneVideoActivity", "onStop");
	  super.onStop();
	}

	@Override
	public void onDestroy() {
		Utils.logDebug("DoneVideoActivity", "onDestroy");
		// Errors from releaseAds are logged rather than rethrown, so the rest of teardown
		// still runs.
		try {
			releaseAds();
		} catch (Throwable e) {
			Utils.logThrowable(e);
		}
		// Playback is stopped and the reference cleared so initVideoView would look the view up
		// again.
		if (videoView!=null) {
			videoView.pause();
			videoView.stopPlayback();
			videoView = null;
		}

		try {
			// The flag is cleared even when no name is set, so a later call does not retry; a
			// failed delete is not checked.
			if (tempFileCreated) {
				if (tempFileName!=null) {
					File f = new File(tempDir, tempFileName);
					f.delete();
				}
				tempFileCreated = false;
			}
		} catch (NullPointerException npe) {
			Utils.logError("go", "Null pointer in delete savedtemp");
			Utils.logThrowable(npe);
		}

		// Remote jobs only detach from the background thread, which keeps running; local jobs tear
		// down their OpenGL view.
		if (!localCreation) {
			ProgressBackgroundThread p = ProgressBackgroundThread.getInstance();
			if (p!=null && p.getActivity()!=null)
					p.setActivity(null);
		} else {
			releaseOpenGl();

		}

		Utils.logDebug("DoneVideoActivity", "onDestroySuper");
		super.onDestroy();
	}

	/**
	 * cancel runs before the view is removed from render_container; clearing the field makes
	 * repeated calls do nothing.
	 */
	public void releaseOpenGl() {
		if (openglView != null) {
			openglView.cancel();
			if(findViewById(ViewIds.render_container) != null){
				((FrameLayout)findViewById(ViewIds.render_container)).removeView(openglView);
			}
			openglView = null;		
			Utils.logDebug("DoneVideoActivity", "Remove openglview");
		}
	}

	/**
	 * container may be null, as VideoPreparedListener passes; the fullScreen branch uses fixed
	 * pixel sizes, and "large" is exactly twice the 528x432 size.
	 */
	protected void layoutVideo (View container, boolean fullScreen) {
		   FrameLayout.LayoutParams params;
		   
		   if (fullScreen) {
		   
			    if (getQuality().equals("large")) {
					params = new FrameLayout.LayoutParams(1056, 864);
				
			    } else {
					params = new FrameLayout.LayoutParams(528, 432);


				}
			params.gravity = Gravity.CENTER;

			if (container!=null)
			  container.setBackgroundResource(DrawableIds.drawer_menu_thumbs);
			landscape = false;
		   } else {
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

			   if (container!=null)
			   	container.setBackgroundResource(DrawableIds.drawer_menu_thumbs);
			   landscape = true;
	   }
	   videoView.setLayoutParams(params);
	}

	public void saveVideo () {
		// Checks run before the interstitial, so taps before the video is ready or during a save
		// show no ad.
		if (!videoReady || busy) {
			return;
		}

		if (!isProcessing())
	   		AdHelper.showInterstitial(this, interstitialAdUnitId, AdHelper.getAdListener());
		
		if (!alreadySaved) {

			if (PermissionUtils.hasWriteStoragePermission(this)) {
				saveToGallery(null);

			} else {
				// Request code 200 marks a plain save; onRequestPermissionsResult resumes it.
				PermissionUtils.requestWriteStorage(this, 200);
				return;
			}

		} else {
	        	Toast.makeText(this, getString(StringIds.already_saved), Toast.LENGTH_LONG).show();
		}
	}

	public void shareVideo () {
		if (!videoReady || busy) {
			return;
		}

		if (PermissionUtils.hasWriteStoragePermission(this)) {
			if (!alreadySaved) {
				// The Runnable is handed to the copy thread, so the share can follow the save;
				// code 210 below marks a share.
				saveToGallery(new ResetLayoutRunnable(this));

			} else {
				startShare();
			}

		} else {
			PermissionUtils.requestWriteStorage(this, 210);
		}
	}

	/**
	 * Shows the wait frame, builds a unique file name in Movies/appName, and starts the copy on a
	 * new thread.
	 */
	private void saveToGallery (Runnable task) {
		busy = true;
		((TextView)findViewById(ViewIds.wait_text)).setText(getString(StringIds.saving));
		findViewById(ViewIds.wait_frame).setVisibility(View.VISIBLE);
		try {
			savePath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_MOVIES).getAbsolutePath();

			savePath +=  "/" + getAppName();

			if (getFormat()==null || getFormat().equals("")) {
				savedFileName = FileNamer.generateName(getBaseContext(),
						savePath, getAppName(), "MP4");
			} else {
				savedFileName = FileNamer.generateName(getBaseContext(),
						savePath, getAppName(), getFormat());
			}

			copyToDestination(savePath + "/" +savedFileName, task);

			// The copy is still running on its own thread when this toast appears; the catch only
			// covers naming and thread start.
			Toast.makeText(this, getString(StringIds.save_warning), Toast.LENGTH_LONG).show();


		} catch (Exception e) {
			// Only a failure clears busy here; on success busy stays set by this method.
			busy = false;
			if(findViewById(ViewIds.wait_frame)!=null) {
				findViewById(ViewIds.wait_frame).setVisibility(View.GONE);
			}

			Toast.makeText(this, getString(StringIds.error_short), Toast.LENGTH_LONG).show();
		}
	}


	/** After the save that a share started, the share goes on. */
	void resetLayout() {
		if (alreadySaved)
			startShare();
	}

	private void startShare () {
		busy = true;
		((TextView)findViewById(ViewIds.wait_text)).setText(getString(StringIds.sharing));

		findViewById(ViewIds.wait_frame).setVisibility(View.VISIBLE);
		try {
			shareVideoIntent();
		} catch (Exception e) {
			Utils.logDebug("DoneVideoActivity", "" + e);
			busy = false;
			if(findViewById(ViewIds.wait_frame) != null){
				findViewById(ViewIds.wait_frame).setVisibility(View.GONE);
			}

			Toast.makeText(this, getString(StringIds.error_short), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {

		Utils.logDebug("DoneVideoActivity", "requestCode: " + requestCode
				+ ", permissions: " + permissions.toString() + ", grantResults: "
				+ grantResults.toString());

		if (PermissionUtils.isPermissionGranted(grantResults)) {

			// 210 repeats the share flow and 200 the save flow; other codes are ignored, while a
			// denial shows the rejection dialog for any code.
			switch (requestCode) {
				case 210:
					if (!alreadySaved) {
						saveToGallery(new ResetLayoutTaskRunnable(this));
					} else {
						startShare();
					}
					break;

				case 200:
					saveToGallery(null);
					break;
			}
		} else {
			PermissionUtils.showRejectedDialog(this);
		}
	}

    protected void copyToDestination(final String path, final Runnable task) {
		// A new unjoined thread is started on each call; path is the full target file path.
		Thread copyThread = new Thread(new DownloadVideoRunnable(this, path, task));
		copyThread.start();
	}

	protected void shareVideoIntent() {
		busy = true;
		Intent share;
		share = new Intent(Intent.ACTION_SEND);
		share.setType("video/*");

		// The URI is built from the same savePath and savedFileName the copy used; getUriForFile
		// throws for a file outside the provider's paths, which startShare catches.
		Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.zentevan.shareprovider",
						new File(savePath + "/" + savedFileName));

		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.putExtra(Intent.EXTRA_STREAM,uri);

		startActivity(Intent.createChooser(share, getString(StringIds.share)));

		// startActivity does not wait for the user to pick a target, so this runs right after the
		// chooser opens.
		afterShareTask.run();

		busy = false;
	}

	/**
	 * Creates the MediaController only once, while videoView is null.
	 */
	final void initVideoView() {
		if (videoView==null) {
			videoView = (VideoView) findViewById(ViewIds.test_video_view);
			mc = new MediaController(this);
			videoView.setMediaController(mc);
		}
	}

	@Override
	public void onError(int error_code, String error){
		// The error code is ignored; only the message reaches the UI Runnable.
		runOnUiThread(new VideoErrorRunnable(this, error));	
	}

	@Override
	public void onCreateProcess (boolean restart){
		Utils.logDebug("DoneVideoActivity", "onCreateProcess");
		runOnUiThread(new OnCreateProcessRunnable(this, restart));
	}

	@Override
	public void onStartProcess () {
		Utils.logDebug("DoneVideoActivity", "onStartProcess");
		if (AppConfig.measureTime) {
			// currentThreadTimeMillis counts CPU time of the calling thread, so the difference in
			// onDone only means something if onDone runs on the same thread.
			startCpuTime = SystemClock.currentThreadTimeMillis();
		}
		runOnUiThread(new ResumeProcessRunnable(this));
	}

	@Override
	public void onUploaded (String path, int counter) {
		// The path is stored before the progress update so the UI Runnable can read it.
		uploadedUrl = path;
		onProgress(false, counter);
	}

	@Override
	public void onProgress (boolean started, final int counter) {
		runOnUiThread(new UpdateProgressRunnable(this, counter));
	}

	@Override
	public void onDone(String url, String id) {
		if (AppConfig.measureTime) {
			Utils.logDebug("DoneVideoActivity", "Time duration: " + (SystemClock.currentThreadTimeMillis() - startCpuTime));
			startCpuTime = 0;
		}
		// Only local jobs mux; for server and remote jobs the given url is shown unchanged.
		if (localCreation) {
			if (audioPath != null && !audioPath.equals("")) {
                Utils.logDebug("DoneVideoActivity", "Trimming: success");
                Utils.logDebug("DoneVideoActivity", "audio_start2: "+audioStart);
				// Mux the silent video with the audio track, fading the audio in and out
				if(CmdLine.getInstance().execute( new String[]{ "-y",
                                        "-i", rawOutputPath,
                                        "-ss", Double.toString(audioStart),
                                        "-i", audioPath,
                                        "-filter_complex", "afade=t=in:st=0:d=2,afade=t=out:st="+(duration-2)+":d=2",
                                        "-c:v", "copy",
                                        "-c:a", "aac",
                                        "-t", Integer.toString(duration),
                                        "-strict", "experimental",
                                        finalOutputPath })) {
                    Utils.logDebug("DoneVideoActivity", "Trimming: success");
                    // Example: duration 10 and audioStart 3.5 skip the first 3.5 s of audio, fade
                    // it in over 0–2 s and out over 8–10 s, and cut the output at 10 s while the
                    // video stream is copied as is.
                    url=finalOutputPath;

                } else {
                    Utils.logDebug("DoneVideoActivity", "Trimming: failure");
					// On failure url keeps the value passed in, and the ready Runnable below still
					// runs.
					runOnUiThread(new RunCallbackRunnable(this));
                }
			} else {
				// Without audio the silent file becomes the final output, so later code can rely
				// on finalOutputPath.
				finalOutputPath = rawOutputPath;
                url=finalOutputPath;
			}
		}
		runOnUiThread(new VideoReadyRunnable(this, url,null));
	}

	@Override
	public void onCancel() {
	  Utils.logInfo("DoneVideoActivity", "onCancel");
	}

	@Override
	protected void onPause() {
	  Utils.logDebug("DoneVideoActivity", "onPause");
	  super.onPause();
	  pauseAds();
	}

	@Override
	public void onResume() {
		resumeAds();
		// Reattaches to the background thread that onBackPressed and onDestroy detach from.
		if (!localCreation) {
			ProgressBackgroundThread p = ProgressBackgroundThread.getInstance();
			if (p != null)
				p.setActivity(this);
		}
		super.onResume();
	}
	
	@Override
	public void showDialog() {
		runOnUiThread(new ShowConfigErrorRunnable(this));
	}
}
