/*
 * Drives a four-tab diagnostic screen for a karaoke remote. onCreate looks up the views, builds
 * the list and spinner adapters, and wires numbered ButtonHandler listeners to the buttons and
 * numbered UiUpdater objects to the KaraokeViewModel fields. For the lyrics, updateLyricViews
 * reads the line list, two pad indices and the current tick from the view model. It passes each
 * pad to renderLyricLine, which styles the line syllable by syllable. onResume posts a RefreshTask
 * on a main-looper Handler and onPause removes it, and each also sets the view model's logPending
 * flag.
 */
package com.mivotro.smartlinkapp;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import unnamed.ButtonClickListener;
import unnamed.ButtonHandler;
import unnamed.CrashListener;
import unnamed.ItemAdapter;
import unnamed.KaraokeViewModel;
import unnamed.LyricLine;
import unnamed.RefreshTask;
import unnamed.SearchTextWatcher;
import unnamed.Syllable;
import unnamed.UiUpdater;

/**
 * Fields are public, and the helper objects created in onCreate are all given this instance.
 */
public class TungTungTungSahur extends ComponentActivity {
    public KaraokeViewModel viewModel;

    public TextView logText, connStatus, nowPlayingCode, nowPlayingTitle, nowPlayingArtist, nowPlayingStatus, dictState, countdownBadge;
    public TextView interludeBanner, scoreBanner, volumeCount, keyCount, tempoCount;
    public TextView lyricTopView, lyricBottomView;
    public View ledIndicator;
    public EditText hostInput, codeInput, rawPayloadInput, dbSearchInput;
    public Button connectButton, sendRawButton;
    public Spinner rawActionSpinner;
    public ListView queueList, dbList;
    public ItemAdapter dbAdapter, queueAdapter;

    /**
     * Zero, used as the start of the digit-key loop, as the connect button's handler number and as
     * the log-text updater's number, so changing it shifts all three.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance kept for the activity's lifetime, because Handler.removeCallbacks only cancels
     * posts of that same object.
     */
    public final RefreshTask refreshTask = new RefreshTask(11, this);
    public long lastTimestamp = 0;
    public int volumeSteps = 0, keySteps = 0, tempoSteps = 0;

    /**
     * Rebuilds the whole styled text of one lyric line on each call, so no span from an earlier
     * tick survives. Only the line whose index equals the active pad gets per-syllable timing
     * colours; any other line is drawn fully gray.
     */
    public final void renderLyricLine(TextView target, List<LyricLine> lines, int lineIdx, long tick) {
        // The index comes from the pad array and can point past the list or be negative; such a
        // pad shows as empty.
        if (lineIdx < 0 || lineIdx >= lines.size()) {
            // The text is replaced only when it is not already empty, which avoids resetting the
            // view on every refresh for a blank pad.
            if (target.getText().length() > 0) target.setText("");
            return;
        }
        LyricLine line = lines.get(lineIdx);
        Integer activeIdx = (Integer) viewModel.activePadLive.d();
        // A null result is mapped to -1, which can never equal a valid index, so every line then
        // renders as inactive gray.
        boolean isActive = (lineIdx == (activeIdx != null ? activeIdx : -1));
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The colour is resolved once per call rather than once per syllable.
        int amber = getColor(R.color.karaoke_amber);
        // Each element is cast to Syllable, so a list holding anything else throws
        // ClassCastException here.
        for (Object item : line.syllables) {
            Syllable sy = (Syllable) item;
            // s and e bound exactly the text just appended, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // later appends from widening that span into the next syllable.
            int s = sb.length();
            sb.append(sy.text);
            int e = sb.length();
            if (!isActive) {
                sb.setSpan(new ForegroundColorSpan(Color.GRAY), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With tick 1500, a syllable spanning 500 to 1000 is finished (amber bold), 1000
                // to 2000 is in progress (amber bold italic), and 2000 to 2500 is upcoming
                // (white). A tick equal to endTime already counts as finished.
                if (tick >= sy.endTime) {
                    sb.setSpan(new ForegroundColorSpan(amber), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (tick >= sy.startTime) {
                    sb.setSpan(new ForegroundColorSpan(amber), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(new ForegroundColorSpan(Color.WHITE), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        target.setText(sb);
    }

    /**
     * Fills the top view from pad[0] and the bottom view from pad[1]. It leaves both views
     * unchanged while the lines or the pad array are missing.
     */
    public final void updateLyricViews() {
        List<LyricLine> lines = (List<LyricLine>) viewModel.lyricLines.d();
        int[] pad = (int[]) viewModel.padStatesLive.d();
        // The tick is read once, so both lines are styled against the same moment.
        long tick = viewModel.currentTick();
        // Fewer than two pad entries would make pad[1] throw, so such an array is skipped along
        // with null data.
        if (lines == null || pad == null || pad.length < 2) return;
        renderLyricLine(lyricTopView, lines, pad[0], tick);
        renderLyricLine(lyricBottomView, lines, pad[1], tick);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_mode);
        if (getActionBar() != null) getActionBar().setTitle("Melodia Remote Diagnostic");

        // Bootstrap lifecycle-aware ViewModel through the provider's default key
        viewModel = new ViewModelProvider(this).get(KaraokeViewModel.class);

        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // TabHost.setup() must run before addTab when the host is not inside a TabActivity, or
        // adding tabs fails.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("remote").setIndicator("Remote").setContent(R.id.tab_remote));
        tabHost.addTab(tabHost.newTabSpec("control").setIndicator("Control").setContent(R.id.tab_control));
        tabHost.addTab(tabHost.newTabSpec("content").setIndicator("Content").setContent(R.id.tab_content));
        tabHost.addTab(tabHost.newTabSpec("debug").setIndicator("Debug").setContent(R.id.tab_debug));

        dictState = (TextView) findViewById(R.id.dictState);
        countdownBadge = (TextView) findViewById(R.id.countdownBadge);
        lyricTopView = (TextView) findViewById(R.id.lyricTop);
        lyricBottomView = (TextView) findViewById(R.id.lyricBot);
        interludeBanner = (TextView) findViewById(R.id.interludeBanner);
        scoreBanner = (TextView) findViewById(R.id.scoreBanner);
        volumeCount = (TextView) findViewById(R.id.volCount);
        keyCount = (TextView) findViewById(R.id.keyCount);
        tempoCount = (TextView) findViewById(R.id.tempoCount);
        queueList = (ListView) findViewById(R.id.queueList);
        dbSearchInput = (EditText) findViewById(R.id.dbSearch);
        dbList = (ListView) findViewById(R.id.dbList);
        dbAdapter = new ItemAdapter(this, 1);
        dbList.setAdapter(dbAdapter);
        queueAdapter = new ItemAdapter(this, 0);
        queueList.setAdapter(queueAdapter);
        logText = (TextView) findViewById(R.id.logText);
        connStatus = (TextView) findViewById(R.id.connStatus);
        TextView connDetail = (TextView) findViewById(R.id.connDetail);
        ledIndicator = findViewById(R.id.led);
        hostInput = (EditText) findViewById(R.id.hostInput);
        connectButton = (Button) findViewById(R.id.connBtn);
        nowPlayingCode = (TextView) findViewById(R.id.npCode);
        nowPlayingTitle = (TextView) findViewById(R.id.npTitle);
        nowPlayingArtist = (TextView) findViewById(R.id.npArtist);
        nowPlayingStatus = (TextView) findViewById(R.id.npStatus);
        codeInput = (EditText) findViewById(R.id.codeInput);
        rawActionSpinner = (Spinner) findViewById(R.id.rawActionSelect);
        rawPayloadInput = (EditText) findViewById(R.id.rawPayload);
        sendRawButton = (Button) findViewById(R.id.btnSendRaw);
        // The spinner lists these names in this order, so a selected position is also an index
        // into this array.
        String[] actions = {"play", "pause", "play_pause", "stop", "next", "replay", 
                            "toggle_mode", "reserve", "priority", "insert", "remove", "cancel", 
                            "key", "tempo", "melody", "mpxch", "mute", "projector", 
                            "bgv", "bgv_next_folder", "get_database"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, actions);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rawActionSpinner.setAdapter(spinnerAdapter);

        int[] keys = new int[]{R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
        // Bound 10 matches the length of keys, and each digit listener receives its own digit i
        // from 0 to 9.
        for (int i = DEFAULT_INDEX; i < 10; i += 1) {
            findViewById(keys[i]).setOnClickListener(new ButtonClickListener(i, 1, this));
        }
        findViewById(R.id.keyClr).setOnClickListener(new ButtonHandler(this, 2));
        findViewById(R.id.keyBack).setOnClickListener(new ButtonHandler(this, 13));
        // Every ButtonHandler here gets a different second number, which is all that distinguishes
        // one handler object from another in this method.
        connectButton.setOnClickListener(new ButtonHandler(this, DEFAULT_INDEX));
        findViewById(R.id.btnPlayNow).setOnClickListener(new ButtonHandler(this, 12));
        findViewById(R.id.btnReserve).setOnClickListener(new ButtonHandler(this, 19));
        findViewById(R.id.btnReserveJson).setOnClickListener(new ButtonHandler(this, 20));
        findViewById(R.id.btnPriority).setOnClickListener(new ButtonHandler(this, 21));
        findViewById(R.id.btnPlay).setOnClickListener(new ButtonHandler(this, 22));
        findViewById(R.id.btnPause).setOnClickListener(new ButtonHandler(this, 23));
        findViewById(R.id.btnPlayPause).setOnClickListener(new ButtonHandler(this, 24));
        findViewById(R.id.btnReplay).setOnClickListener(new ButtonHandler(this, 25));
        findViewById(R.id.btnNext).setOnClickListener(new ButtonHandler(this, 26));
        findViewById(R.id.btnStop).setOnClickListener(new ButtonHandler(this, 1));
        findViewById(R.id.btnVolUp).setOnClickListener(new ButtonHandler(this, 3));
        findViewById(R.id.btnVolDown).setOnClickListener(new ButtonHandler(this, 4));
        findViewById(R.id.btnKeyUp).setOnClickListener(new ButtonHandler(this, 5));
        findViewById(R.id.btnKeyDown).setOnClickListener(new ButtonHandler(this, 6));
        findViewById(R.id.btnTempoUp).setOnClickListener(new ButtonHandler(this, 7));
        findViewById(R.id.btnTempoDown).setOnClickListener(new ButtonHandler(this, 8));
        findViewById(R.id.btnToggleMode).setOnClickListener(new ButtonHandler(this, 9));
        findViewById(R.id.btnMelody).setOnClickListener(new ButtonHandler(this, 10));
        findViewById(R.id.btnMpx).setOnClickListener(new ButtonHandler(this, 11));
        findViewById(R.id.btnProjector).setOnClickListener(new ButtonHandler(this, 14));
        findViewById(R.id.btnGetDb).setOnClickListener(new ButtonHandler(this, 15));
        findViewById(R.id.btnBgvCycle).setOnClickListener(new ButtonHandler(this, 16));
        findViewById(R.id.btnBgvFolder).setOnClickListener(new ButtonHandler(this, 17));
        sendRawButton.setOnClickListener(new ButtonHandler(this, 18));
        findViewById(R.id.btnCrash).setOnClickListener(new CrashListener());
        dbSearchInput.addTextChangedListener(new SearchTextWatcher(2, this));

        // Observe LiveData
        viewModel.connectedState.e(this, new UiUpdater(this, 8));
        viewModel.toasts.e(this, new UiUpdater(this, 14));
        // The UiUpdater numbers run from 0 to 14 with none repeated, one per observed view model
        // field, and this activity is passed to each.
        viewModel.logText.e(this, new UiUpdater(this, DEFAULT_INDEX));
        viewModel.nowPlayingCode.e(this, new UiUpdater(this, 1));
        viewModel.songTitle.e(this, new UiUpdater(this, 2));
        viewModel.songArtist.e(this, new UiUpdater(this, 3));
        viewModel.statusLive.e(this, new UiUpdater(this, 4));
        viewModel.lyricLines.e(this, new UiUpdater(this, 5));
        viewModel.numberInput.e(this, new UiUpdater(this, 6));
        viewModel.interludeText.e(this, new UiUpdater(this, 7));
        viewModel.scoreLive.e(this, new UiUpdater(this, 9));
        viewModel.padStatesLive.e(this, new UiUpdater(this, 10));
        viewModel.activePadLive.e(this, new UiUpdater(this, 11));
        viewModel.playlistItems.e(this, new UiUpdater(this, 12));
        viewModel.songList.e(this, new UiUpdater(this, 13));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stop the periodic UI refresh
        viewModel.logPending = false;
        // A post still queued at pause would otherwise run while the activity is in the
        // background, so the same refreshTask instance that onResume posted is removed here.
        uiHandler.removeCallbacks(refreshTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // UI returned to front: re-enable automatic refresh
        viewModel.logPending = true;
        // flushLog runs after logPending is set back to true and before the refresh task is
        // queued.
        viewModel.flushLog();
        // post queues the task instead of running it inline, so its first run comes after onResume
        // returns. Each resume posts once and the following pause removes it.
        uiHandler.post(refreshTask);
    }
}
