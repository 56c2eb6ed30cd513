/*
 * Drives a karaoke display that switches between an idle screen with rotating texts, a song intro,
 * lyric lines, interlude text, a countdown and an animated score screen, over an optional
 * background image or video. onCreateView binds the views and subscribes twelve LiveData fields of
 * an activity-scoped KaraokeViewModel through LyricObserver instances, each tagged with its own
 * code. The update methods read those fields' current values back to decide what to show. A
 * Choreographer frame callback is posted on resume or through startFrameCallback and removed on
 * pause and on view destruction, with the choreographer field marking that it was posted. Idle and
 * countdown runnables run on main-looper handlers and are cancelled in the same teardown paths,
 * and the fullscreen flag survives recreation through the saved-state bundle.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mivotro.smartlinkapp.MainActivity;
import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.ui.InterludeView;
import com.mivotro.smartlinkapp.ui.LyricView;
import com.mivotro.smartlinkapp.ui.ScaleVideoView;
import com.mivotro.smartlinkapp.ui.ScoreScreenView;
import com.mivotro.smartlinkapp.ui.SongIntroView;
import com.mivotro.smartlinkapp.ui.StrokeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LyricFragment extends Fragment {
    public static final int REQUEST_NONE = 0;

    public LyricView lyricView;
    public SongIntroView introView;
    public InterludeView interludeView;
    public ImageView backgroundImage;
    public ScaleVideoView backgroundVideo;
    public TextView countdownText;
    public StrokeTextView idleTitle;
    public StrokeTextView idleSubtitle;
    public View idleContainer;
    public View scoreContainer;
    public ScoreScreenView scoreScreen;

    /**
     * Obtained from a provider scoped to the activity, so the same instance is shared by
     * everything in that activity.
     */
    public KaraokeViewModel lyricViewModel;
    /**
     * Null means the frame callback is not posted; onPause and onDestroyView reset it, and
     * onResume and startFrameCallback post only while it is null.
     */
    public Choreographer choreographer;

    /**
     * Each handler posts to the main looper, so the idle and countdown runnables run on the UI
     * thread and can touch views.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler idleHandler = new Handler(Looper.getMainLooper());
    public final Handler countdownHandler = new Handler(Looper.getMainLooper());

    /**
     * Index into idleTexts, reset to 0 each time the idle screen starts.
     */
    public int idleTextIndex = 0;
    /**
     * Set when the idle rotation has been started, so repeated updateView calls do not post
     * idleRunnable again.
     */
    public boolean idleShowing = false;
    /**
     * Keeps startCountdown from stacking a second delayed post while one is pending.
     */
    public boolean countdownRunning = false;
    /**
     * Saved in onSaveInstanceState, restored in onCreate, and read by the back handling to decide
     * whether a press only leaves fullscreen.
     */
    public boolean fullscreen = false;
    public boolean padWasActive = false;
    /**
     * Lets the score animation start once; this class never sets it back to false.
     */
    public boolean scoreShown = false;

    public String songUrl = null;
    public String songTitle = null;
    public int backgroundType = -1;
    public View fullscreenButton;
    public String backgroundUri = null;

    /**
     * One worker thread, so tasks submitted on each resume run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Posted by idleHandler five seconds after the idle screen appears.
     */
    public final LyricTask idleRunnable = new LyricTask(this, 0);

    public final LyricFrameCallback frameCallback = new LyricFrameCallback(this);

    /**
     * Posted by countdownHandler after the configured countdown delay.
     */
    public final LyricTask countdownRunnable = new LyricTask(this, 1);

    /**
     * The idle subtitle starts with the first entry when the idle screen appears.
     */
    public final String[] idleTexts = {"Enjoy Singing!", "MivoTro", "Smart Link"};

    // Default background image file names.
    public static ArrayList getDefaultBackgrounds() {
        // The loop bounds give exactly three names, bg1.jpg to bg3.jpg, in that order.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add("bg" + i + ".jpg");
        }
        return list;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Every override here calls through to the real Fragment.
        super.onConfigurationChanged(newConfig);
        // Text sizes and margins are set in pixels computed from the context, so they are
        // recomputed whenever the configuration changes.
        applyTextSizes();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before onCreateView, lets the fullscreen button label match the restored
        // state.
        if (savedInstanceState != null) {
            fullscreen = savedInstanceState.getBoolean("isFullscreen", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lyric, container, false);
        lyricView = root.findViewById(R.id.lyric_view);
        introView = root.findViewById(R.id.song_intro_view);
        interludeView = root.findViewById(R.id.interlude_view);
        backgroundImage = root.findViewById(R.id.iv_background);
        backgroundVideo = root.findViewById(R.id.vv_background);
        countdownText = root.findViewById(R.id.tv_countdown);
        idleContainer = root.findViewById(R.id.idle_container);
        idleTitle = root.findViewById(R.id.tv_idle_title);
        idleSubtitle = root.findViewById(R.id.tv_idle_subtitle);
        scoreContainer = root.findViewById(R.id.score_container);
        scoreScreen = root.findViewById(R.id.score_screen_view);
        fullscreenButton = root.findViewById(R.id.btn_fullscreen);
        if (fullscreenButton instanceof TextView) {
            ((TextView) fullscreenButton).setText(fullscreen ? "EXIT FULLSCREEN" : "FULLSCREEN");
        }
        fullscreenButton.setOnClickListener(v -> toggleFullscreen());

        // The LiveData observers below are tied to the view lifecycle owner, so they are removed
        // when the view is destroyed and are not duplicated after the view is recreated.
        lyricViewModel = new ViewModelProvider(requireActivity()).get(KaraokeViewModel.class);
        lyricViewModel.lyricLines.observe(getViewLifecycleOwner(), new LyricObserver(this, 0));
        lyricViewModel.padStatesLive.observe(getViewLifecycleOwner(), new LyricObserver(this, 2));
        lyricViewModel.activePadLive.observe(getViewLifecycleOwner(), new LyricObserver(this, 3));
        lyricViewModel.numberInput.observe(getViewLifecycleOwner(), new LyricObserver(this, 4));
        lyricViewModel.interludeText.observe(getViewLifecycleOwner(), new LyricObserver(this, 5));
        lyricViewModel.songTitle.observe(getViewLifecycleOwner(), new LyricObserver(this, 6));
        lyricViewModel.songArtist.observe(getViewLifecycleOwner(), new LyricObserver(this, 7));
        lyricViewModel.nowPlayingCode.observe(getViewLifecycleOwner(), new LyricObserver(this, 8));
        lyricViewModel.scoreLive.observe(getViewLifecycleOwner(), new LyricObserver(this, 9));
        lyricViewModel.pausedLive.observe(getViewLifecycleOwner(), new LyricObserver(this, 10));
        lyricViewModel.clockStartLive.observe(getViewLifecycleOwner(), new LyricObserver(this, 1));
        lyricViewModel.statusLive.observe(getViewLifecycleOwner(), new LyricObserver(this, 11));

        // Runs after every view field is bound, since it sizes those views.
        applyTextSizes();

        // Registered with the view lifecycle owner, so it is active only while the view is;
        // Dispatcher handles it by leaving fullscreen or passing the press on.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackHandler(this));
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow also interrupts a task that is still running.
        executor.shutdownNow();
    }

    @Override
    public final void onDestroyView() {
        // Removes through getInstance rather than the field, which may already be null after
        // onPause.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        choreographer = null;
        idleShowing = false;
        idleHandler.removeCallbacks(idleRunnable);
        stopCountdown();
        // Any exception from stopping the video is swallowed, so the rest of the teardown and
        // super.onDestroyView still run.
        try {
            if (backgroundVideo != null) {
                backgroundVideo.stopPlayback();
            }
        } catch (Exception ignored) {}
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the callback and nulling the field lets onResume post it afresh.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        choreographer = null;
        // Clearing the flag makes the next updateView restart the idle rotation from the first
        // text.
        idleShowing = false;
        idleHandler.removeCallbacks(idleRunnable);
        stopCountdown();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isAdded()) {
            Context context = getContext();
            if (context != null) {
                // Runs on the single background thread with the context captured now, and only
                // while the fragment is added and has a context.
                executor.execute(new MultiTaskRunnable(this, context, 4));
            }
        }
        if (lyricView != null) {
            lyricView.loadSettings();
        }
        if (introView != null) {
            introView.updatePaints();
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setNavigationVisible(!fullscreen);
        }
        if (choreographer == null) {
            choreographer = Choreographer.getInstance();
            // Removing before posting keeps the same callback from being queued twice.
            choreographer.removeFrameCallback(frameCallback);
            choreographer.postFrameCallback(frameCallback);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isFullscreen", fullscreen);
    }

    /**
     * A null pausedLive counts as not paused, so code "12" with pausedLive null gives true, while
     * an empty code gives false.
     */
    public final boolean canShowLyrics() {
        String code = (String) lyricViewModel.nowPlayingCode.getValue();
        return code != null && !code.isEmpty() && !Boolean.TRUE.equals(lyricViewModel.pausedLive.getValue());
    }

    /**
     * Recycles the old bitmap, then hides and empties both background views; the video is stopped
     * only if it is playing.
     */
    public final void clearBackground() {
        backgroundUri = null;
        if (backgroundImage != null) {
            Drawable drawable = backgroundImage.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) drawable).getBitmap();
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.recycle();
                }
            }
            backgroundImage.setVisibility(View.GONE);
            backgroundImage.setImageDrawable(null);
        }
        if (backgroundVideo != null) {
            backgroundVideo.setVisibility(View.GONE);
            if (backgroundVideo.isPlaying()) {
                backgroundVideo.stopPlayback();
            }
            backgroundVideo.setVideoURI(null);
        }
    }

    /**
     * Lists only the direct children of the tree URI, with type 1 keeping image MIME types and
     * type 2 keeping video types; any other type, or a child with a null MIME type, matches
     * nothing. For example, with type 1, "image/jpeg" is kept and "video/mp4" is dropped. Any
     * exception is printed and the list gathered so far is returned, with the cursor closed on
     * both paths.
     */
    public final ArrayList listMediaUris(Uri fileUri, int fileType) {
        ArrayList result = new ArrayList();
        Cursor cursor = null;
        try {
            Uri documentUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                    fileUri, DocumentsContract.getTreeDocumentId(fileUri));
            ContentResolver resolver = requireContext().getContentResolver();
            String[] projection = new String[]{
                    android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE
            };
            cursor = resolver.query(documentUri, projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String docId = cursor.getString(0);
                    String mimeType = cursor.getString(1);
                    if (mimeType != null) {
                        boolean isMatch = false;
                        if (fileType == 1 && mimeType.startsWith("image/")) {
                            isMatch = true;
                        } else if (fileType == 2 && mimeType.startsWith("video/")) {
                            isMatch = true;
                        }
                        if (isMatch) {
                            Uri docUri = DocumentsContract.buildDocumentUriUsingTree(fileUri, docId);
                            result.add(docUri);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Chooses one of three screens from the current LiveData values. The score screen shows when
     * status is "SCORING" or the score is positive. Otherwise the idle screen shows when there is
     * no song code, and the interlude, intro or lyrics show when there is one.
     */
    public final void updateView() {
        String code = (String) lyricViewModel.nowPlayingCode.getValue();
        Integer activePad = (Integer) lyricViewModel.activePadLive.getValue();
        Integer score = (Integer) lyricViewModel.scoreLive.getValue();
        String interlude = (String) lyricViewModel.interludeText.getValue();
        String numberInput = (String) lyricViewModel.numberInput.getValue();
        String status = (String) lyricViewModel.statusLive.getValue();

        // Nothing in this class clears padWasActive, so once a pad becomes active the intro stays
        // hidden until LyricObserver 8 clears it for a newly loaded song.
        if (activePad != null && activePad != -1) {
            padWasActive = true;
        }
        if (!"SCORING".equals(status) && (score == null || score <= 0)) {
            // Pending score-screen messages are dropped and its phase is reset to 1 before it is
            // hidden.
            if (scoreScreen.getVisibility() == View.VISIBLE) {
                scoreScreen.handler.removeCallbacksAndMessages(null);
                scoreScreen.setVisibility(View.GONE);
                scoreScreen.phase = 1;
            }
            scoreContainer.setVisibility(View.GONE);
            if (code == null || code.isEmpty()) {
                lyricView.setVisibility(View.GONE);
                introView.setVisible(false);
                interludeView.setInterludeText("", false);
                countdownText.setVisibility(View.GONE);
                idleContainer.setVisibility(View.VISIBLE);
                // Only the first pass into the idle screen resets the text index and starts the
                // five-second rotation.
                if (!idleShowing) {
                    idleShowing = true;
                    idleTextIndex = 0;
                    if (idleSubtitle != null) {
                        // The score screen hides the subtitle, so it is shown again here.
                        idleSubtitle.setVisibility(View.VISIBLE);
                        idleSubtitle.setText(idleTexts[0]);
                    }
                    idleHandler.postDelayed(idleRunnable, 5000L);
                }
            } else {
                if (interlude != null && !interlude.isEmpty()) {
                    String displayText = interlude;
                    // "Instrumental" shows as "(Interlude)", while "Next: Foo" drops its
                    // five-character prefix and trims to "(Interlude)\n\nNext Song: Foo".
                    if (interlude.equals("Instrumental")) {
                        displayText = "(Interlude)";
                    } else if (interlude.startsWith("Next:")) {
                        String songName = interlude.substring(5).trim();
                        displayText = "(Interlude)\n\nNext Song: " + songName;
                    }
                    interludeView.setInterludeText(displayText, true);
                    // INVISIBLE rather than GONE keeps the lyric view's layout space while the
                    // interlude covers it.
                    lyricView.setVisibility(View.INVISIBLE);
                    introView.setVisible(false);
                    idleContainer.setVisibility(View.GONE);
                    idleShowing = false;
                    idleHandler.removeCallbacks(idleRunnable);
                } else {
                    interludeView.setInterludeText("", false);
                    idleContainer.setVisibility(View.GONE);
                    idleShowing = false;
                    idleHandler.removeCallbacks(idleRunnable);
                    boolean isNumericInput = numberInput != null && KaraokeViewModel.isNumericInput(numberInput);
                    // The intro stays only until a pad has been active or a numeric number input
                    // appears; after that the lyrics show.
                    if (!padWasActive && !isNumericInput) {
                        lyricView.setVisibility(View.INVISIBLE);
                        introView.setVisible(true);
                    } else {
                        introView.setVisible(false);
                        lyricView.setVisibility(View.VISIBLE);
                    }
                }
                countdownText.setVisibility(View.GONE);
            }
        } else {
            // Starts the score animation once per scoreShown; later updates with the same score
            // only re-hide the other views.
            if (score != null && score > 0 && !scoreShown) {
                int value = score;
                scoreScreen.score = value;
                scoreScreen.starCount = 0;
                // Message and colour depend on the score band.
                scoreScreen.subtitle = value <= 60 ? "\ud83d\ude22 Please try again!"
                        : value <= 74 ? "\ud83d\udcaa Practice makes perfect!"
                        : value <= 80 ? "\ud83d\udcc8 Needs more improvement!"
                        : value <= 90 ? "\ud83d\udc4d Good voice!"
                        : value <= 99 ? "\ud83c\udfa4 Great singer!"
                        : value == 100 ? "\u2b50 You are a super star!" : "";
                // Colour bands differ from the subtitle bands: 61–80 share orange, 81–90 yellow,
                // 91–99 green, and 100 or above gold, so 85 is yellow.
                scoreScreen.subtitleColor = value <= 60 ? Color.RED
                        : value <= 80 ? Color.rgb(255, 165, 0)
                        : value <= 90 ? Color.YELLOW : value <= 99 ? Color.GREEN : Color.parseColor("#FFD700");
                scoreScreen.phase = 2;
                scoreScreen.shakeStep = 0;
                scoreScreen.confetti.clear();
                scoreScreen.sparks.clear();
                scoreScreen.thumbs.clear();
                scoreScreen.horizontalOffset = 0.0f;
                scoreScreen.setVisibility(View.VISIBLE);
                // Counts from 0 up to the score over 1.5 seconds with ease-in-out; one listener
                // receives each step and another the end.
                ValueAnimator animator = ValueAnimator.ofInt(0, scoreScreen.score);
                animator.setDuration(1500L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new ScoreUpdateListener(scoreScreen, 0));
                animator.addListener(new AnimationEndListener(9, scoreScreen));
                animator.start();
                scoreShown = true;
            }
            lyricView.setVisibility(View.GONE);
            introView.setVisible(false);
            interludeView.setInterludeText("", false);
            countdownText.setVisibility(View.GONE);
            // The idle subtitle is hidden here, which is why the idle branch makes it visible
            // again.
            idleSubtitle.setVisibility(View.GONE);
            idleContainer.setVisibility(View.GONE);
            idleShowing = false;
            idleHandler.removeCallbacks(idleRunnable);
        }
    }

    public final void applyTextSizes() {
        // requireContext throws when the fragment is not attached, so nothing is resized before
        // then.
        if (isAdded()) {
            Context context = requireContext();
            float margin20sp = DisplayUtils.spToPx(context, 56.0f);
            float margin8sp = DisplayUtils.spToPx(context, 32.0f);
            float margin15sp = DisplayUtils.spToPx(context, 80.0f);
            if (idleTitle != null) {
                // Unit 0 is pixels, so the precomputed pixel value is applied as-is: 56sp with a
                // 4dp black stroke for the title.
                idleTitle.setTextSize(0, margin20sp);
                float strokeWidth = DisplayUtils.dpToPx(context, 4.0f);
                idleTitle.strokeColor = Color.BLACK;
                idleTitle.strokeWidth = strokeWidth;
                idleTitle.invalidate();
            }
            if (idleSubtitle != null) {
                // The subtitle gets 32sp, a 3dp stroke and a 16dp top margin.
                idleSubtitle.setTextSize(0, margin8sp);
                float subtitleStroke = DisplayUtils.dpToPx(context, 3.0f);
                idleSubtitle.strokeColor = Color.BLACK;
                idleSubtitle.strokeWidth = subtitleStroke;
                idleSubtitle.invalidate();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) idleSubtitle.getLayoutParams();
                if (params != null) {
                    params.topMargin = (int) DisplayUtils.dpToPx(context, 16.0f);
                    idleSubtitle.setLayoutParams(params);
                }
            }
            if (countdownText != null) {
                // The countdown text gets 80sp with a 60dp top margin.
                countdownText.setTextSize(0, margin15sp);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) countdownText.getLayoutParams();
                if (params != null) {
                    params.topMargin = (int) DisplayUtils.dpToPx(context, 60.0f);
                    countdownText.setLayoutParams(params);
                }
            }
            if (scoreContainer != null) {
                TextView scoreTextView = scoreContainer.findViewById(R.id.tv_score);
                if (scoreTextView != null) {
                    scoreTextView.setTextSize(0, DisplayUtils.spToPx(context, 100.0f));
                }
                // The label is taken to be the container's second child and is resized to 20sp
                // only when that child exists and is a TextView.
                if (scoreContainer instanceof ViewGroup && ((ViewGroup) scoreContainer).getChildCount() > 1) {
                    View label = ((ViewGroup) scoreContainer).getChildAt(1);
                    if (label instanceof TextView) {
                        ((TextView) label).setTextSize(0, DisplayUtils.spToPx(context, 20.0f));
                    }
                }
            }
        }
    }

    public final void updateIntroText() {
        String title = (String) lyricViewModel.songTitle.getValue();
        String artist = (String) lyricViewModel.songArtist.getValue();
        // When both title and artist are null or empty, the intro keeps its previous text;
        // otherwise a null value is shown as empty.
        if (title != null && !title.isEmpty() || artist != null && !artist.isEmpty()) {
            SongIntroView view = introView;
            view.title = title == null ? "" : title;
            view.singer = artist == null ? "" : artist;
            view.invalidate();
        }
    }

    public final void updateLyricText() {
        String title = (String) lyricViewModel.songTitle.getValue();
        String artist = (String) lyricViewModel.songArtist.getValue();
        // Joins as "title - artist", so title "A" with artist null gives "A", artist "" gives "A -
        // ", and title null with artist "B" gives " - B"; with both missing, the text becomes
        // null.
        if ((title == null || title.isEmpty()) && (artist == null || artist.isEmpty())) {
            lyricView.text = null;
        } else {
            String combinedInfo = (title != null ? title : "") + (artist != null ? " - " + artist : "");
            lyricView.text = combinedInfo;
        }
        lyricView.invalidate();
    }

    public final void updateLines() {
        List<LyricLine> lines = (List<LyricLine>) lyricViewModel.lyricLines.getValue();
        int[] states = (int[]) lyricViewModel.padStatesLive.getValue();
        Integer activePad = (Integer) lyricViewModel.activePadLive.getValue();
        if (lines != null && states != null && activePad != null) {
            // Each entry of states is a lyric line index for one display slot, so the arrays have
            // one entry per slot.
            LyricLine[] preparedLines = new LyricLine[states.length];
            int[] preparedStates = new int[states.length];
            for (int i = 0; i < states.length; i++) {
                int lineIdx = states[i];
                if (lineIdx >= 0 && lineIdx < lines.size()) {
                    preparedLines[i] = lines.get(lineIdx);
                    if (lineIdx == activePad) {
                        preparedStates[i] = 1;
                    } else if (lineIdx < activePad) {
                        preparedStates[i] = 2;
                    } else {
                        preparedStates[i] = 0;
                    }
                } else {
                    preparedLines[i] = null;
                    preparedStates[i] = 0;
                }
            }
            lyricView.setLines(preparedLines);
            lyricView.setStates(preparedStates);
        }
    }

    public final void startCountdown() {
        if (!countdownRunning) {
            countdownRunning = true;
            // Multiplying by a long keeps the seconds-to-milliseconds conversion from int
            // overflow; 5 seconds becomes 5000 ms.
            long delayMs = LyricConstants.getCountdownSeconds(requireContext()) * 1000L;
            countdownHandler.postDelayed(countdownRunnable, delayMs);
        }
    }

    public final void stopCountdown() {
        // When nothing is posted, this only clears the flag.
        countdownRunning = false;
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    public final void toggleFullscreen() {
        // Called by the fullscreen button and by the back handling.
        fullscreen = !fullscreen;
        if (fullscreenButton instanceof TextView) {
            ((TextView) fullscreenButton).setText(fullscreen ? "EXIT FULLSCREEN" : "FULLSCREEN");
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setNavigationVisible(!fullscreen);
        }
    }

    public final void startFrameCallback() {
        if (isResumed()) {
            // Posts only while the fragment is resumed, not already posted, and a song is playing
            // unpaused.
            if (choreographer == null && canShowLyrics()) {
                if (choreographer == null) {
                    choreographer = Choreographer.getInstance();
                    choreographer.removeFrameCallback(frameCallback);
                    choreographer.postFrameCallback(frameCallback);
                }
            }
        }
    }
}
