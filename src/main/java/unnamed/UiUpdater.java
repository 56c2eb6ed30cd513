/*
 * Observes one live value per instance and pushes it into the activity's views, with kind choosing
 * which value. The values are a throttled log line, the now-playing code, title, artist and
 * status, the lyric line count, countdown and interlude texts, the connection flag, the score,
 * lyric position changes, the queue and database lists, and status messages. Each case casts the
 * value to the type it expects, so a value of another type throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.TungTungTungSahur;

import java.util.ArrayList;
import java.util.List;

public final class UiUpdater implements androidx.lifecycle.Observer<Object> {
    public final int kind;
    public final TungTungTungSahur activity;

    public UiUpdater(TungTungTungSahur activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        TungTungTungSahur activity = this.activity;
        switch(kind) {
            case 0: {
                String logLine = (String) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                long now = System.currentTimeMillis();
                // A log line is shown only when more than 200 ms have passed since the last shown
                // line. Skipped lines are dropped, not queued, and lastTimestamp moves only when
                // text is shown. For example, with a line shown at 1000, a line at 1150 is dropped
                // and one at 1201 is shown.
                if (now - activity.lastTimestamp > 200L) {
                    activity.logText.setText(logLine);
                    View parent = (View) activity.logText.getParent();
                    // Scrolls to the bottom only when the log view's direct parent is a
                    // ScrollView.
                    if (parent instanceof ScrollView) {
                        ScrollView scrollView = (ScrollView) parent;
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }

                    activity.lastTimestamp = now;
                }
                break;
            }
            case 1: {
                String code = (String) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                activity.nowPlayingCode.setText(code);
                // 8 is GONE and 0 is VISIBLE: an empty code hides both the panel and the header,
                // and any other code shows both.
                activity.findViewById(R.id.nowPlayingPanel).setVisibility(code.isEmpty() ? 8 : 0);
                activity.findViewById(R.id.header_now_playing).setVisibility(!code.isEmpty() ? 0 : 8);
                break;
            }
            case 2: {
                String title = (String) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                activity.nowPlayingTitle.setText(title);
                break;
            }
            case 3: {
                String artist = (String) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                activity.nowPlayingArtist.setText(artist);
                break;
            }
            case 4: {
                String status = (String) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                activity.nowPlayingStatus.setText(status);
                // Grey is the fallback color; a case-insensitive match picks green for "playing"
                // and orange for "paused".
                int color = activity.getColor(R.color.grey_light);
                if ("playing".equalsIgnoreCase(status)) {
                    color = activity.getColor(R.color.status_green);
                } else if ("paused".equalsIgnoreCase(status)) {
                    color = activity.getColor(R.color.status_orange);
                }

                activity.nowPlayingStatus.setTextColor(color);
                break;
            }
            case 5: {
                List lines = (List) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                int lineCount;
                // A null list counts as zero lines and shows "Lines: 0".
                if (lines != null) {
                    lineCount = lines.size();
                } else {
                    lineCount = 0;
                }

                activity.dictState.setText(new StringBuilder("Lines: ").append(lineCount).toString());
                break;
            }
            case 6: {
                String countdown = (String) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                activity.countdownBadge.setText(countdown);
                // Empty text hides the badge entirely rather than showing it blank; the interlude
                // banner below follows the same rule.
                activity.countdownBadge.setVisibility(!countdown.isEmpty() ? 0 : 8);
                break;
            }
            case 7: {
                String interlude = (String) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                activity.interludeBanner.setText(interlude);
                activity.interludeBanner.setVisibility(!interlude.isEmpty() ? 0 : 8);
                break;
            }
            case 8: {
                Boolean connected = (Boolean) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                String label;
                // true shows "Disconnect" with a green LED, and false shows "Connect" with a red
                // one. The background is set to the circle drawable before it is tinted.
                if (connected) {
                    label = "Disconnect";
                } else {
                    label = "Connect";
                }

                activity.connectButton.setText(label);
                activity.ledIndicator.setBackgroundResource(R.drawable.led_circle);
                int ledColor;
                if (connected) {
                    ledColor = activity.getColor(R.color.status_green);
                } else {
                    ledColor = activity.getColor(R.color.status_red);
                }

                activity.ledIndicator.getBackground().setTint(ledColor);
                break;
            }
            case 9: {
                Integer score = (Integer) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                activity.scoreBanner.setText("Score: " + score);
                // The text is always updated, but the banner is visible only for a score above
                // zero; zero or a negative score hides it.
                activity.scoreBanner.setVisibility(score > 0 ? 0 : 8);
                break;
            }
            case 10: {
                int[] positions = (int[]) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                // The delivered value is not read; any change simply redraws the lyric views, and
                // case 11 does the same.
                activity.updateLyricViews();
                break;
            }
            case 11: {
                Integer position = (Integer) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                activity.updateLyricViews();
                break;
            }
            case 12: {
                List queue = (List) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                ItemAdapter queueAdapter = activity.queueAdapter;
                // A null queue is replaced by an empty list, so the adapter never holds null.
                if (queue == null) {
                    queueAdapter.getClass();
                    queue = new ArrayList();
                }

                queueAdapter.items = queue;
                queueAdapter.notifyDataSetChanged();
                break;
            }
            case 13: {
                List entries = (List) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                ItemAdapter dbAdapter = activity.dbAdapter;
                List shown;
                if (entries != null) {
                    shown = entries;
                } else {
                    dbAdapter.getClass();
                    shown = new ArrayList();
                }

                dbAdapter.items = shown;
                dbAdapter.notifyDataSetChanged();
                // The click listener gets the list as it was delivered, before the null
                // substitution above.
                activity.dbList.setOnItemClickListener(new ItemClickListener(activity, entries));
                break;
            }
            default: {
                UiMessage message = (UiMessage) value;
                int defaultIndex = TungTungTungSahur.DEFAULT_INDEX;
                // A null status leaves the current text in place.
                String status = message.text;
                if (status != null) {
                    activity.connStatus.setText(status);
                }
                break;
            }
        }

    }
}
