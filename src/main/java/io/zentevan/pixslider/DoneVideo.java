/*
 * Turns a list of cropped pictures into a finished MP4 video. It reads the effect id, frame counts
 * and images from the launching intent, or from saved state, and fetches the effect's model, intro
 * model, audio and texture clips from favorites or the cache. It then renders the images through
 * an OpenGL view at 352x288, or 704x576 for HD. Each download records its outcome in a shared
 * static status, and a completion task is then started on a worker thread. After the render,
 * onDone hands off to a continuation thread; renderAndMux concatenates intro and loop clips with
 * ffmpeg and multiply-blends the texture over the render with a closing fade and an optional
 * title. continueDone then passes the result to the base activity.
 */
package io.zentevan.pixslider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obvotra.components.activities.DoneVideoActivity;
import com.obvotra.components.cache.ImageCache;
import com.obvotra.components.dialogs.RelatedDialog;
import com.obvotra.components.featured.SendToFeatured;
import com.obvotra.components.graphics.BitmapUtils;
import com.obvotra.components.graphics.FrameAnimation;
import com.obvotra.components.graphics.FrameAnimator;
import com.obvotra.components.favorites.AdHelper;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.FavoritesManager;
import com.obvotra.components.favorites.Utils;
import com.obvotra.ffmpeg.CmdLine;
import com.obvotra.ffmpeg.Muxing;

import io.zentevan.opengl.AnimationInfo;
import io.zentevan.opengl.OpenglView;
import io.zentevan.opengl.RenderInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Given a list of Crops, a duration and transition effect returns a video.
 */
public class DoneVideo extends DoneVideoActivity {

    /**
     * These statuses are static, so they are shared by every instance of the activity; each run
     * (initOpenglVariables) sets them back to Progress.
     */
    static DownloadState daeIntroStatus = DownloadState.Progress;
    static DownloadState daeStatus = DownloadState.Progress;
    static DownloadState audioIntroStatus = DownloadState.Progress;
    static DownloadState audioStatus = DownloadState.Progress;
    static DownloadState textureStatus = DownloadState.Progress;
    static DownloadState textureIntroStatus = DownloadState.Progress;

    private static final String TAG="DoneVideo";

    /**
     * Kept so onVideoShown can reveal them once the video exists; they stay null until the options
     * menu is first created.
     */
    private MenuItem saveItem;
    private MenuItem shareItem;

    /**
     * Built on the first related-effects selection and reused after that; onPause dismisses it.
     */
    private RelatedDialog relatedEffectsDialog;
    private AdView adView;
    /**
     * Saved with the instance state; isProcessing reports it, and while it is true the ads are
     * neither paused nor resumed.
     */
    private boolean isFull = false;

    /**
     * Doubles both render dimensions and asks favorites and the cache for the HD texture files;
     * getQuality reports "large" for it.
     */
    boolean hdVideo;

    /**
     * ImageItems, one per picture; computeFrameCount uses its size minus one as the number of
     * transition steps.
     */
    private List psoList;

    /**
     * frames starts from the intent, but createOpenglView replaces it with computeFrameCount.
     * intro_frames are the frames before looping, loop_frames are added per full group of holes
     * steps, and holes is the number of steps in one group.
     */
    private int frames, loop_frames, intro_frames, holes;
    /**
     * frameStopList is a comma-separated list of integers giving the frames for a leftover of 1, 2
     * and so on steps. titlePath is a clip overlaid on the first 3 seconds when it is non-empty.
     */
    private String frameStopList, titlePath;

    boolean enabled = true;

    /**
     * Resolved local path of the model file; it holds "launch" when the cache handed the fetch to
     * the download task.
     */
    String daePath;

    String daeIntroPath;

    String audioIntroPath;

    String texturePath;

    String textureIntroPath;

    String daeIntroContent = "";

    /** The main animation's DAE content. */
    String daeContent;

    /** The effect id, naming the effect's folder in the cache, the favorites and the server. */
    String videoName;

    /**
     * Fixed names in the external cache dir, so each run overwrites the previous one's files.
     */
    private String introTitlePath;
    private String audioConcatPath;
    private String videoConcatPath;
    private String videoMergePath;
    private String videoFinalPath;

    FrameAnimation loadingAnimation;

    /**
     * Held so interruptWorkers can stop them; each stays null until initOpenglVariables or onDone
     * creates it.
     */
    private Thread workerThread;
    private Thread finishThread;

    private final String firstAdUnitId = "YOUR_AD_UNIT_ID_1";
    private final String secondAdUnitId = "YOUR_AD_UNIT_ID_2";

    /**
     * Each task is passed to ImageCache.getOrDownload in synchronous mode and run on a new thread
     * in async mode.
     */
    private Runnable daeDownloadTask = new DaeDownloadTask(this);
    private Runnable daeIntroDownloadTask = new DaeIntroDownloadTask(this);
    private Runnable audioDownloadTask = new AudioDownloadTask(this);
    private Runnable audioIntroDownloadTask = new AudioIntroDownloadTask(this);
    private Runnable textureDownloadTask = new VideoDownloadTask(this);
    private Runnable textureIntroDownloadTask = new IntroVideoDownloadTask(this);

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the same fields readIntentExtras reads, under the same keys, so onCreate can
        // restore them; the effect id is stored in its string form.
        Utils.logDebug(TAG, "onSaveInstanceState");

        savedInstanceState.putBoolean("video_hd", hdVideo);

        savedInstanceState.putString("effid", analyticsLabel);
        savedInstanceState.putInt("frames", frames);

        savedInstanceState.putInt("loop_frames", loop_frames);
        savedInstanceState.putInt("intro_frames", intro_frames);
        savedInstanceState.putString("frame_stop", frameStopList);

        savedInstanceState.putInt("holes", holes);

        savedInstanceState.putString("title_path", titlePath);

        savedInstanceState.putBoolean("isFull", isFull);

        // The list came from getSerializableExtra or getSerializable, so the cast to Serializable
        // holds for it.
        savedInstanceState.putSerializable("pso_array", (Serializable) psoList);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Intent values are read first, and saved state then overwrites them, so a recreated
        // activity keeps its saved values; all of this runs before super.onCreate.
        readIntentExtras();

        // Intermediate ffmpeg outputs; trimVideo and the merges may later point other fields at
        // these files.
        introTitlePath = getApplication().getExternalCacheDir()+ "/intro_title.mp4";
        audioConcatPath = getApplication().getExternalCacheDir()+ "/audio_concat.mp3";
        videoConcatPath = getApplication().getExternalCacheDir()+ "/video_concat.mp4";
        videoMergePath = getApplication().getExternalCacheDir()+ "/video_merge.mp4";
        videoFinalPath = getApplication().getExternalCacheDir()+ "/video_final.mp4";

        if (savedInstanceState!=null) {

            hdVideo = savedInstanceState.getBoolean("video_hd", false);

            // getString yields null when the key is absent, and initOpenglVariables then finishes
            // the activity with an error.
            analyticsLabel = savedInstanceState.getString("effid");
            frames = savedInstanceState.getInt("frames", 100);
            loop_frames = savedInstanceState.getInt("loop_frames", 1);
            intro_frames = savedInstanceState.getInt("intro_frames", 0);
            frameStopList = savedInstanceState.getString("frame_stop");

            holes = savedInstanceState.getInt("holes", 1);
            titlePath = savedInstanceState.getString("title_path", null);
            isFull = savedInstanceState.getBoolean("isFull", false);
            psoList = (List) savedInstanceState.getSerializable("pso_array");
        }

        // Set before super.onCreate so the base setup already has the name.
        setAppName("PixSlider");
        super.onCreate(savedInstanceState);
    }

    public void readIntentExtras() {
        Intent i = getIntent();

        hdVideo = i.getBooleanExtra("video_hd", false);

        // The effect id arrives as an int and is kept as its decimal string, "0" when the extra is
        // missing.
        analyticsLabel = Integer.toString(i.getIntExtra("effid", 0));
        frames = i.getIntExtra("frames", 100);
        loop_frames = i.getIntExtra("loop_frames", 1);
        intro_frames = i.getIntExtra("intro_frames", 0);
        frameStopList = i.getStringExtra("frame_stop");

        holes = i.getIntExtra("holes", 1);
        titlePath = i.getStringExtra("title_path");
        isFull = i.getBooleanExtra("isFull", false);
        psoList = (List) i.getSerializableExtra("pso_array");

        Utils.logDebug(TAG, "hd: " + hdVideo);
        Utils.logDebug(TAG, "effid: " + analyticsLabel);
        Utils.logDebug(TAG, "frames: " + frames);
        Utils.logDebug(TAG, "loop_frames: " + loop_frames);
        Utils.logDebug(TAG, "intro_frames: " + intro_frames);
        Utils.logDebug(TAG, "frame_stop: " + frameStopList);
        Utils.logDebug(TAG, "holes: " + holes);
        Utils.logDebug(TAG, "title_path: " + titlePath);
        Utils.logDebug(TAG, "isFull: " + isFull);

        // pso_array must be a non-null List of ImageItem; a null list throws here.
        for (ImageItem pso : (List<ImageItem>) psoList) {
            Utils.logDebug(TAG, "pso.orig: " + pso.getPath());
            Utils.logDebug(TAG, "pso.crop: " + pso.getThumbPath());
            Utils.logDebug(TAG, "pso.bright: " + pso.getBrightness());
            Utils.logDebug(TAG, "pso.contr: " + pso.getContrast());
            Utils.logDebug(TAG, "pso.rot: " + pso.getRotation());
            Utils.logDebug(TAG, "pso.zoom: " + pso.getZoom());
            Utils.logDebug(TAG, "pso.x: " + pso.getX());
            Utils.logDebug(TAG, "pso.y: " + pso.getY());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save, menu);

        MenuItem wallpaper = menu.findItem(R.id.menu_wallpaper);
        wallpaper.setVisible(false);
        menu.findItem(R.id.merge_collage).setVisible(false);
        menu.findItem(R.id.add_effect).setVisible(false);
        menu.findItem(R.id.add_text).setVisible(false);
        menu.findItem(R.id.order).setVisible(false);
        menu.findItem(R.id.related_effects).setVisible(false);

        saveItem = menu.findItem(R.id.save);
        shareItem = menu.findItem(R.id.menu_share);
        // Save and share stay hidden until the video is ready; onVideoShown reveals them later.
        saveItem.setVisible(videoReady);
        shareItem.setVisible(videoReady);
        menu.findItem(R.id.cancel).setVisible(false);

        return true;
    }

    @Override
    public void onBackPressed() {
        // While the video is not ready, leaving asks for confirmation; once it is ready, back
        // behaves normally.
        if (!videoReady) {

            // A style of 0 makes the builder use the default dialog theme below Lollipop.
            int style = 0;
            if (AppConfig.sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
                style = R.style.Theme_PixSlider_AlertDialogStyle;

            AlertDialog.Builder builder = new AlertDialog.Builder(this, style);
            // Not cancelable, so the user must pick either stop or keep waiting.
            builder.setCancelable(false);
            builder.setMessage(R.string.stop_job);
            builder.setPositiveButton(R.string.stop, new DoneDialogListener(this));
            builder.setNegativeButton(R.string.keep_waiting, new DismissDialogListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.save:
                saveVideo();
                break;
            case R.id.share_more:
                shareVideo();
                break;
            case R.id.share_to_featured:
                // Only a ready video can be featured, and the uploaded URL is sent as the selected
                // work.
                if (videoReady) {
                    Intent intent = new Intent(this, SendToFeatured.class);
                    intent.putExtra("effid", analyticsLabel);
                    intent.putExtra("upload", true);
                    intent.putExtra("isVideo", true);
                    Utils.logDebug(TAG, "video_url = " + uploadedUrl);
                    intent.putExtra("selected_work", uploadedUrl);
                    startActivity(intent);
                }
                break;
            case R.id.related_effects:

                if (relatedEffectsDialog == null) {
                    relatedEffectsDialog = new RelatedDialog(this, analyticsLabel, appName);
                }
                relatedEffectsDialog.show();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected OpenglView createOpenglView() {
        Utils.logDebug(TAG, "createOpenglView");
        // The intent's frame count is replaced here, so the render, the texture check and the
        // merges all use the computed value.
        frames = computeFrameCount();

        int width = Utils.getDisplayWidth(getWindowManager().getDefaultDisplay());
        int height = Utils.getDisplayHeight(getWindowManager().getDefaultDisplay());

        int scale = 1;
        if (hdVideo) {
            scale = 2;
        }

        // Output size is 352x288, doubled in both dimensions for HD, written to rawOutputPath.
        RenderInfo renderInfo = new RenderInfo(frames, scale * 352, scale * 288, rawOutputPath);

        renderInfo.setLoopFrames(loop_frames);
        renderInfo.setIntroFrames(intro_frames);
        renderInfo.setFrameStop(frameStopList);
        renderInfo.setHoles(holes);
        renderInfo.setType(2);
        renderInfo.setBackground(1, 1, 1);
        renderInfo.withFFmpeg(true);

        // Each image's crop file (thumb path) is decoded and added in list order, so list order is
        // render order.
        for (int i = 0; i < psoList.size(); i++) {
            Log.i(TAG, "Adding " + ((ImageItem) psoList.get(i)).getThumbPath() + " image to the render info!");
            Bitmap bi = BitmapUtils.decodeFile(new File(((ImageItem) psoList.get(i)).getThumbPath()));
            renderInfo.addImageAndCrop(getBaseContext(), bi);
        }

        // The framebuffer is used only when the display is not larger than the output in both
        // dimensions; for example, a 1080x1920 display with a 704x576 HD output disables it.
        if (width>scale * 352 && height>scale * 288) {
            renderInfo.withFramebuffer(false);
            Utils.logDebug(TAG, "Framebuffer disabled");
        } else {
            renderInfo.withFramebuffer(true);
            Utils.logDebug(TAG, "Framebuffer enabled");
        }

        AnimationInfo info = new AnimationInfo(2, 0);
        info.setDae(daeContent);
        info.setIntro(daeIntroContent);

        return new OpenglView(getApplicationContext(), renderInfo, info, this, this, 70);
    }

    /**
     * Synchronous mode checks favorites first, then the cache. A null path sets Error, a real path
     * sets Successfull, and "launch" leaves the status at Progress. Async mode only starts the
     * task thread and changes no status here.
     */
    private void downloadDae(boolean async) {
        if (!async) {

            daePath = FavoritesManager.getFavoriteFilePath(this, analyticsLabel, "dae.dae", false);

            if (daePath==null)
            {
                daePath = ImageCache.getOrDownload(this, analyticsLabel, "dae.dae", false, daeDownloadTask);
                if (daePath == null) daeStatus = DownloadState.Error;
                else if (!daePath.equals("launch")) daeStatus = DownloadState.Successfull;
            }
            else daeStatus = DownloadState.Successfull;
        } else
            new Thread(daeDownloadTask).start();
    }

    private void downloadDaeIntro(boolean async) {
        if (!async) {

            daeIntroPath = FavoritesManager.getFavoriteFilePath(this, analyticsLabel, "dae_intro.dae", false);

            if (daeIntroPath==null) {
                daeIntroPath = ImageCache.getOrDownload(this, analyticsLabel, "dae_intro.dae", false, daeIntroDownloadTask);
                if (daeIntroPath == null) daeIntroStatus = DownloadState.Error;
                else if (!daeIntroPath.equals("launch")) daeIntroStatus = DownloadState.Successfull;
            }
            else daeIntroStatus = DownloadState.Successfull;
        } else
            new Thread(daeIntroDownloadTask).start();
    }

    /**
     * Audio skips favorites and always goes through the cache, without the HD flag.
     */
    private void downloadAudio(boolean async) {
        if (!async) {

            audioPath = ImageCache.getOrDownload(this, analyticsLabel, "audio.mp3", false, audioDownloadTask);
            if (audioPath == null) audioStatus = DownloadState.Error;
            else if (!audioPath.equals("launch")) audioStatus = DownloadState.Successfull;
        } else
            new Thread(audioDownloadTask).start();
    }

    private void downloadAudioIntro(boolean async) {
        if (!async) {

            audioIntroPath = ImageCache.getOrDownload(this, analyticsLabel, "audio_intro.mp3", false, audioIntroDownloadTask);
            if (audioIntroPath == null) audioIntroStatus = DownloadState.Error;
            else if (!audioIntroPath.equals("launch")) audioIntroStatus = DownloadState.Successfull;
        } else
            new Thread(audioIntroDownloadTask).start();
    }

    private void downloadTexture(boolean async) {
        // Texture activated if intro_frames < frames
        if (frames > roundToFramerate(intro_frames)) {
            if (!async) {

                texturePath = FavoritesManager.getFavoriteFilePath(this, analyticsLabel, "texture.mp4", hdVideo);

                if (texturePath==null) {
                    texturePath = ImageCache.getOrDownload(this, analyticsLabel, "texture.mp4", hdVideo, textureDownloadTask);
                    if (texturePath == null) textureStatus = DownloadState.Error;
                    else if (!texturePath.equals("launch"))
                        textureStatus = DownloadState.Successfull;
                }
                else textureStatus = DownloadState.Successfull;
            } else
                new Thread(textureDownloadTask).start();
        } else
            textureStatus = DownloadState.Successfull;
    }

    private void downloadTextureIntro(boolean async) {
        if (!async) {

            textureIntroPath = FavoritesManager.getFavoriteFilePath(this, analyticsLabel, "texture_intro.mp4", hdVideo);

            if (textureIntroPath==null) {
                textureIntroPath = ImageCache.getOrDownload(this, analyticsLabel, "texture_intro.mp4", hdVideo, textureIntroDownloadTask);
                if (textureIntroPath == null) textureIntroStatus = DownloadState.Error;
                else if (!textureIntroPath.equals("launch"))
                    textureIntroStatus = DownloadState.Successfull;
            }
            else textureIntroStatus = DownloadState.Successfull;
        } else
            new Thread(textureIntroDownloadTask).start();
    }

    @Override
    protected void initOpenglVariables(boolean async) {
        Utils.logDebug(TAG, "initOpenglVariables");

        // A null id can only come from restored state lacking "effid"; nothing can be fetched
        // without it.
        if (analyticsLabel == null) {
            Utils.logError(TAG, "effid null");
            finishWithError();
            return;
        }

        // A restart downloads, renders and merges again from the start.
        videoName = analyticsLabel;
        // Statuses are shared statics, so they are reset before any download can update them.
        daeStatus = daeIntroStatus = audioStatus = audioIntroStatus = DownloadState.Progress;
        textureStatus = textureIntroStatus = DownloadState.Progress;
        // Both paths are reset because the merges replace rawOutputPath with videoMergePath, and
        // trimVideo may replace videoConcatPath with the intro texture.
        rawOutputPath = getExternalCacheDir() + "/out_without_sound.mp4";
        videoConcatPath = getExternalCacheDir() + "/video_concat.mp4";

        // Whole seconds at 25 fps, truncated: 325 frames give 13. renderAndMux later replaces this
        // with the measured duration.
        duration = frames / 25;

        // In synchronous mode every fetch runs here on the calling thread, in this order; in async
        // mode each starts its own thread.
        downloadDae(async);

        downloadDaeIntro(async);

        downloadAudio(async);

        downloadAudioIntro(async);

        downloadTextureIntro(async);

        downloadTexture(async);

        Utils.logDebug(TAG, "after download all");

        //Wait until downloaded files
        DownloadCompletionTask completionTask = new DownloadCompletionTask(this);

        workerThread = new Thread(completionTask);
        workerThread.start();
    }

    /**
     * The intro is followed by one loop_frames block for each full group of holes steps, then the
     * stop length for the leftover steps, rounded up to 25. For example, with 7 images, holes 2,
     * intro 50, loop 100 and stops "30,60": 6 steps leave 2 after two groups, giving
     * 50+200+60=310, which becomes 325.
     */
    private int computeFrameCount() {
        int extra_frames = 0;
        int frames = intro_frames;

        int holes_steps = psoList.size() - 1;

        // Every entry must parse as an integer, or parseInt throws. When steps are left over, the
        // list needs at least holes entries.
        String[] stop_frames_ch = frameStopList.split(",");
        int[] stop_frames = new int[stop_frames_ch.length];

        int i = 0;
        for (String sf : stop_frames_ch) {
            stop_frames[i] = Integer.parseInt(sf);
            i++;
        }

        // Strict comparison: a leftover equal to holes is priced by the stop list, not by another
        // loop.
        while (holes_steps > holes) {
            extra_frames++;
            holes_steps -= holes;
        }

        frames += (extra_frames * loop_frames);

        if (holes_steps > 0) {
            // With an empty image list the step count is -1, so neither the loop nor this branch
            // adds frames.
            frames += stop_frames[holes_steps - 1];
        }

        Utils.logInfo(TAG, "calculeFrames returning " + frames);

        // Frames must be multiple of frame rate
        int missing_frames = frames % 25;
        // Adds 25 minus the remainder, so 310 becomes 325.
        frames += 25 - missing_frames;

        Utils.logInfo(TAG, "calculeFrames processed " + frames);

        return frames;
    }

    /**
     * Either thread may not exist yet, so each is interrupted only when it is set.
     */
    final void interruptWorkers() {
        if (workerThread!=null) workerThread.interrupt();
        if (finishThread!=null) finishThread.interrupt();
    }

    /**
     * Stops the worker threads before reporting cancellation, so no later step keeps running
     * against a finishing activity.
     */
    final void finishWithError() {
        interruptWorkers();
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Only local creation: there is no remote process to prepare. */
    @Override
    protected boolean prepareProcess(Activity a, String url, String ext) {
        return false;
    }

    void onVideosReady() {
        logDebugInfo();
    }

    /** The render is written: the GL view is let go while ffmpeg works on its output. */
    void startProcessing() {
        releaseOpenGl();
    }

    /** The base step after the render: the audio mux, then playback. */
    void continueDone(String path, String shareUrl) {
        super.onDone(path, shareUrl);
    }

    @Override
    protected String getOutputName() {
        return null;
    }

    @Override
    public TextView getRetryButton() {
        return (TextView) findViewById(R.id.retry);
    }

    /**
     * The retry view also serves as the done button.
     */
    View getDoneButton() {
        return getRetryButton();
    }

    @Override
    public TextView getCancelButton() {
        return (TextView) findViewById(R.id.cancel);
    }

    @Override
    public ProgressBar getProgressBar() {
        return (ProgressBar) findViewById(R.id.progressbar);
    }

    public TextView getProgressLabel() {
        return (TextView) findViewById(R.id.label_progress);
    }

    @Override
    public boolean isProcessing() {
        // Reports isFull, which decides whether pauseAds and resumeAds act.
        return isFull;
    }

    @Override
    public void initAds() {
        // Uses the banner id chosen in initAdUnitIds.
        adView = AdHelper.showBannerById(this, R.id.main_done, R.id.ad, bannerAdUnitId);
    }

    @Override
    public void releaseAds() {
        AdHelper.removeAdViewById(this, R.id.ad, adView);
    }

    @Override protected void initViews() {
        ImageView animation = (ImageView) findViewById(R.id.animation);
        animation.setVisibility(View.VISIBLE);
        // The player needs its surface again after the error state hid it; the curtains still cover it.
        findViewById(R.id.test_video_view).setVisibility(View.VISIBLE);

        getProgressBar().setVisibility(View.VISIBLE);
        // The 47 drawables play in order as the loading animation until onVideoReady stops it.
        loadingAnimation = FrameAnimator.getInstance().attach(animation, new int[]{
                R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
                R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10,
                R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15,
                R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20,
                R.drawable.f21, R.drawable.f22, R.drawable.f23, R.drawable.f24, R.drawable.f25,
                R.drawable.f26, R.drawable.f27, R.drawable.f28, R.drawable.f29, R.drawable.f30,
                R.drawable.f31, R.drawable.f32, R.drawable.f33, R.drawable.f34, R.drawable.f35,
                R.drawable.f36, R.drawable.f37, R.drawable.f38, R.drawable.f39, R.drawable.f40,
                R.drawable.f41, R.drawable.f42, R.drawable.f43, R.drawable.f44, R.drawable.f45,
                R.drawable.f46, R.drawable.f47
        });
        loadingAnimation.start();

        getProgressLabel().setText(R.string.downloading);
        getProgressLabel().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onVideoReady() {
        // Guarded because onVideoReady may run without initViews having created the animation.
        if (loadingAnimation!=null)
            loadingAnimation.stop();
        findViewById(R.id.animation).setVisibility(View.GONE);
        findViewById(R.id.video_curtain).setVisibility(View.GONE);
        findViewById(R.id.video_curtain2).setVisibility(View.GONE);

        // Clears the player's background so the video shows once the curtains are gone.
        findViewById(R.id.test_video_view).setBackgroundColor(getResources().getColor(R.color.transparent));
        getProgressLabel().setVisibility(View.GONE);

        getProgressBar().setVisibility(View.GONE);
    }

    @Override
    protected void onVideoShown() {
        // The menu may not exist yet; invalidating rebuilds it, and onCreateOptionsMenu then shows
        // the items from videoReady.
        if (saveItem!=null && shareItem!=null) {
            saveItem.setVisible(true);
            shareItem.setVisible(true);
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public void initAdUnitIds() {
        // The second id serves the banner and the first the interstitial.
        bannerAdUnitId = secondAdUnitId;
        interstitialAdUnitId = firstAdUnitId;
    }

    @Override
    protected boolean checkAvailability(Activity context, String shareTo, String shareType) {
        return false;
    }

    @Override
    protected String getExtension(String mime) {
        return null;
    }

    @Override
    public String getQuality() {
        // Quality label follows the HD flag: "large" or "medium".
        return hdVideo?"large":"medium";
    }

    @Override
    public String getFormat() {
        return "MP4";
    }

    @Override
    public void pauseAds() {
        // Ads are left alone while isFull is true.
        if (!isProcessing())
            AdHelper.pauseAd(adView);
    }

    @Override
    public void resumeAds() {
        if (!isProcessing())
            AdHelper.resumeAd(adView);
    }

    @Override protected void onPause() {
        // Dismissed so the dialog does not outlive the paused activity's window.
        if (relatedEffectsDialog != null)
            relatedEffectsDialog.dismiss();
        super.onPause();
    }

    /**
     * Writes an ffmpeg concat list, one "file <path>" line per clip: the intro once, then
     * file_path `times` times. With times 3 that gives intro, loop, loop, loop. Returns the list's
     * path, or null when writing fails.
     */
    private String writeConcatList(int times, String intro, String file_path, String output) {
        String result = null;
        try
        {
            File file = new File(this.getExternalCacheDir(), output);
            try (FileOutputStream writer = new FileOutputStream(file)) {
                String my_string = "";

                // A null or empty intro or loop path adds no lines.
                if (intro != null && !intro.equals("")) {
                    my_string = my_string + "file "+ intro+"\n";
                }

                if (file_path != null && !file_path.equals("")) {
                    for (int i =0 ; i< times ; i++)
                        my_string = my_string + "file "+ file_path+"\n";
                }
                Log.i(TAG, "ffmpeg_tasks creating list");
                writer.write(my_string.getBytes());
                writer.flush();
            }
            // The path is set only after the stream has been written and closed, so a failure
            // returns null.
            result = file.getPath();
        }
        catch (FileNotFoundException e) {
            Utils.logThrowable(e);
        } catch (IOException e) {
            Utils.logThrowable(e);
        }

        return result;
    }

    /**
     * Error display must touch views, so it is posted to the UI thread.
     */
    private void showErrorOnUi(String message) {
        runOnUiThread(new VideoFinishRunnable(this, message));
    }

    /**
     * Trim audio for video output.
     * @param numberOfLoops how many times the loop audio follows the intro audio
     * @return If false, then error happened while trimming audio.
     */
    private boolean trimAudio(int numberOfLoops) {
        // Both clips must be non-empty; File.length is 0 for a missing file, so either missing
        // drops the audio.
        File intro = new File(audioIntroPath);
        File file = new File(audioPath);
        if (intro.length()>0 && file.length()>0) {

            if (numberOfLoops>0) {
                // Audio gets numberOfLoops+1 loop copies after the intro, one more than trimVideo
                // writes; for 3 loops the list holds intro plus 4 copies.
                String input_file = writeConcatList(numberOfLoops+1, audioIntroPath, audioPath, "audio_list.data");
                if (input_file != null) {
                    // -f concat reads the list, -c copy joins without re-encoding, and -y
                    // overwrites the previous run's output.
                    String[] params = {"-y", "-f", "concat", "-i", input_file, "-c", "copy", audioConcatPath};

                    CmdLine cmdLine = CmdLine.getInstance();
                    if (cmdLine.execute(params)) {
                        Utils.logDebug(TAG, "Trimming: success");
                        audioPath = audioConcatPath;
                    } else {
                        Utils.logError(TAG, "Trimming: failure");
                        showErrorOnUi(null);
                        return false;
                    }
                } else
                    audioPath = null;
            }
            else audioPath = audioIntroPath;
        } else
            audioPath = null;
        // Returns true even when audioPath ends null, so the video proceeds without sound; only a
        // failed ffmpeg run stops it.
        return true;
    }

    /**
     * Joins the intro texture with numberOfLoops copies of the loop texture into videoConcatPath.
     * Returns false, after showing an error, if the list or ffmpeg fails.
     */
    private boolean trimVideo(int numberOfLoops) {
        if (numberOfLoops>0) {
            String input_file = writeConcatList(numberOfLoops, textureIntroPath, texturePath, "video_list.data");

            if (input_file != null) {
                Utils.logInfo(TAG, "ffmpeg_tasks closing file");
                String[] params = {"-y", "-f", "concat", "-i", input_file, "-c", "copy", videoConcatPath};

                CmdLine cmdLine = CmdLine.getInstance();
                if (cmdLine.execute(params)) {
                    Utils.logDebug(TAG, "Trimming: success");
                } else {
                    Utils.logError(TAG, "Trimming: failure");
                    showErrorOnUi(null);
                    return false;
                }
            } else {
                showErrorOnUi(null);
                return false;
            }
        }
        else videoConcatPath = textureIntroPath;
        return true;
    }

    /**
     * Blends the concatenated texture (input 0) with the render (input 1) into videoMergePath,
     * then points rawOutputPath at the result.
     */
    private boolean mergeWithFade() {
        boolean result = true;

        // Both inputs become rgb24 and are multiplied pixel by pixel; the fade starts one second
        // before the end and lasts 20 frames (duration 13 gives frame 300). Output is capped at
        // frames and at the shortest input.
        String[] paramsWoutExt = new String[]{
                "-y",
                "-i",videoConcatPath,
                "-i",rawOutputPath,
                "-filter_complex","[0]format=rgb24[top];[1]format=rgb24[bot];" +
                "[top][bot]blend=all_mode=multiply,format=rgb24, " +
                "fade=out:" + Integer.toString(duration*25-25) + ":20",
                "-pix_fmt", "yuv420p",
                "-threads", "0",
                "-vframes", ""+frames,
                "-shortest",
                videoMergePath
        };
        CmdLine cmdLine = CmdLine.getInstance();
        if (cmdLine.execute(paramsWoutExt)) {
            Utils.logDebug(TAG, "Trimming: success");
            rawOutputPath = videoMergePath;
        } else {
            Utils.logError(TAG, "Trimming: failure");
            showErrorOnUi(null);
            result = false;
        }

        return result;
    }

    /**
     * Same blend and fade as mergeWithFade, with titlePath as a third input overlaid at the
     * top-left for the first 3 seconds; -map keeps only the filtered video.
     */
    private boolean mergeWithTitle() {
        boolean result = true;

        String[] paramsWoutExt = new String[]{
                "-y",
                "-i",videoConcatPath,
                "-i",rawOutputPath,
                "-i",titlePath,
                "-filter_complex","[0]format=rgb24[top];[1]format=rgb24[bot];" +
                "[top][bot]blend=all_mode=multiply,format=rgb24[fade];[fade]fade=out:" +
                Integer.toString(duration*25-25) + ":20[title];[title][2:v]" +
                "overlay=0:0:enable='between(t,0,3)'[out]",
                "-pix_fmt", "yuv420p",
                "-map", "[out]",
                "-threads", "0",
                "-vframes", ""+frames,
                "-shortest",
                videoMergePath
        };
        CmdLine cmdLine = CmdLine.getInstance();
        if (cmdLine.execute(paramsWoutExt)) {
            Utils.logDebug(TAG, "Trimming: success");
            rawOutputPath = videoMergePath;
        } else {
            Utils.logError(TAG, "Trimming: failure");
            showErrorOnUi(null);
            result = false;
        }

        return result;
    }

    /**
     * Concatenates the audio and texture video, then blends the texture with the rendered output.
     * @return true if every step succeeded
     */
    final boolean renderAndMux() {
        boolean result = false;

        int number_loops = 0;

        // With loop_frames of 0 or less, the count stays 0 and only the intro clips are used.
        if (loop_frames>0) {
            int total_frames = frames - roundToFramerate(intro_frames);
            number_loops = total_frames / loop_frames;
            number_loops++;
        }

        Utils.logDebug(TAG, "audio mIntro_frames:"+intro_frames);
        Utils.logDebug(TAG, "audio Loop_frames:"+loop_frames);
        Utils.logDebug(TAG, "audio mFrames:"+frames);
        Utils.logDebug(TAG, "audio round2framerate(mIntro_frames):"+roundToFramerate(intro_frames));

        Utils.logDebug(TAG, "audio number_loops:"+number_loops);

        // Short-circuits: the texture is not joined when audio trimming fails.
        if (trimAudio(number_loops) && trimVideo(number_loops)) {
            // Merging audio and video
            onProgress(true, 75);

            // On UI Thread
            runOnUiThread(new MergingTextRunnable(this));

            // The fade timing uses the render's measured duration, not the value set in
            // initOpenglVariables.
            duration = Muxing.getDuration(rawOutputPath);

            boolean res = false;
            // Without a title, the merge uses only the blend and the fade.
            if (titlePath == null || titlePath.equals("")) {
                res = mergeWithFade();
            }
            else res = mergeWithTitle();

            if (res) {
                onProgress(true, 99);
                result = true;
            }
        }
        return result;
    }

    /**
     * Rounds up to a multiple of 25 and leaves exact multiples unchanged: 50 stays 50, 51 becomes
     * 75, 0 stays 0.
     */
    private static int roundToFramerate(int frames) {
        int res = frames;

        int missing_frames = frames % 25;
        if (missing_frames != 0)
            res = frames + (25 - missing_frames);

        return res;
    }

    @Override
    public void onStartProcess() {
        // The label change is posted to the UI thread before the base step runs.
        runOnUiThread(new RenderingTextRunnable(this));
        super.onStartProcess();
    }

    @Override
    public void onProgress(boolean progDialog, int progress) {
        Utils.logInfo(TAG, "onProgress "+progress);
        // Values of 5 or less are dropped and never reach the base progress display.
        if (progress>5) super.onProgress(progDialog, progress);
    }

    /**
     * Does not call the base onDone; the continuation task runs on finishThread, and continueDone
     * reaches the base step later. shareUrl is not passed on.
     */
    @Override
    public void onDone(String path, String shareUrl) {
        Utils.logInfo(TAG, "onDone");

        runOnUiThread(new VideoPostRunnable(this));

        // Kept in finishThread so interruptWorkers can stop it.
        finishThread = new Thread(new DoneVideoContinueTask(this, path));
        finishThread.start();
    }

}
