/*
 * Turns each click on the diagnostic screen into a view-model call chosen by the handler's code.
 * The song code is read from codeInput and trimmed once per click, before the switch, so every
 * case sees the same value. The volume, key and tempo counters live on the activity and change
 * only locally; the host gets each step of +1 or -1, never the total. Codes with no case of their
 * own fall to action(code), which names a plain action sent with no payload.
 */
package unnamed;

import android.view.View;

import com.mivotro.smartlinkapp.TungTungTungSahur;

/**
 * The diagnostic screen's buttons, one code each: 0 connects or disconnects, 2 and 13 clear the
 * song code or take its last digit back (and tell the host), 3-8 step the volume, key and tempo
 * (the counters show the steps sent), 12 and 19 play or reserve the code as binary frames, 20 and
 * 21 reserve it or give it priority as JSON actions, 15 asks for the song database, 18 sends the
 * chosen raw action with its payload, and the rest send their transport or mode action.
 */
public final class ButtonHandler implements View.OnClickListener {
    public final TungTungTungSahur activity;
    public final int code;

    public ButtonHandler(TungTungTungSahur activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        KaraokeViewModel viewModel = activity.viewModel;
        String songCode = activity.codeInput.getText().toString().trim();
        switch (code) {
            case 0:
                // Boolean.TRUE.equals treats a null connection state as not connected, so the
                // first click before any state arrives starts a connection.
                if (Boolean.TRUE.equals(viewModel.connectedState.getValue())) {
                    viewModel.connection.disconnect();
                } else {
                    viewModel.connectUrl(activity.hostInput.getText().toString());
                }
                return;
            case 2:
                activity.codeInput.setText("");
                // Clearing sends opcode 13 and backspace sends opcode 12, both with empty text, so
                // the host's copy of the code follows the field.
                viewModel.sendOpcodeText("", 13);
                return;
            case 13:
                // An empty field sends nothing. Otherwise the last character is dropped, so "1234"
                // becomes "123".
                if (!songCode.isEmpty()) {
                    activity.codeInput.setText(songCode.substring(0, songCode.length() - 1));
                    viewModel.sendOpcodeText("", 12);
                }
                return;
            case 3:
            case 4:
                // Code 3 raises the counter and 4 lowers it. For example, clicks on 3, 3, 3, 4
                // show 1, 2, 3, 2 and send +1, +1, +1, -1.
                activity.volumeSteps += code == 3 ? 1 : -1;
                activity.volumeCount.setText(String.valueOf(activity.volumeSteps));
                viewModel.sendAction(code == 3 ? 1 : -1, "volume");
                return;
            case 5:
            case 6:
                activity.keySteps += code == 5 ? 1 : -1;
                activity.keyCount.setText(String.valueOf(activity.keySteps));
                viewModel.sendAction(code == 5 ? 1 : -1, "key");
                return;
            case 7:
            case 8:
                activity.tempoSteps += code == 7 ? 1 : -1;
                activity.tempoCount.setText(String.valueOf(activity.tempoSteps));
                viewModel.sendAction(code == 7 ? 1 : -1, "tempo");
                return;
            case 12:
            case 19:
                // 12 inserts the code at the head of the queue (played next, or now when idle);
                // 19 reserves it at the end.
                if (!songCode.isEmpty()) {
                    // reserveSong gets mode 2 for code 12 and mode 1 for code 19. The field is
                    // cleared only after a non-empty code has been sent.
                    viewModel.reserveSong(songCode, code == 12 ? 2 : 1);
                    activity.codeInput.setText("");
                }
                return;
            case 20:
            case 21:
                if (!songCode.isEmpty()) {
                    // Unlike codes 12 and 19, these leave the field's text in place after sending.
                    viewModel.sendQueueAction(songCode, code == 20 ? "reserve" : "priority");
                }
                return;
            case 18:
                // The payload text goes through payload(), so "5" is sent as the number 5 and
                // "true" as a boolean. The action name is the spinner's current item.
                viewModel.sendAction(payload(activity.rawPayloadInput.getText().toString().trim()),
                        activity.rawActionSpinner.getSelectedItem().toString());
                return;
            default:
                viewModel.sendAction(null, action(code));
        }
    }

    /** The raw payload as the host reads it: none, a number, true or false, or the text. */
    public static Object payload(String text) {
        // Empty text means no payload at all, which is sent as null.
        if (text.isEmpty()) {
            return null;
        }
        // Only the exact lower-case words count. "True" also fails the Long parse and comes back
        // as text.
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        try {
            // Whole numbers within long range become a Long. "3.5", or a number past the long
            // range, throws here and falls back to the text.
            return Long.valueOf(text);
        } catch (NumberFormatException notANumber) {
            return text;
        }
    }

    /**
     * Maps the remaining codes to action names. Any code not listed, including unknown ones,
     * becomes "next".
     */
    private static String action(int code) {
        switch (code) {
            case 1:
                return "stop";
            case 9:
                return "toggle_mode";
            case 10:
                return "melody";
            case 11:
                return "mpxch";
            case 14:
                return "projector";
            case 15:
                return "get_database";
            case 16:
                return "bgv";
            case 17:
                return "bgv_next_folder";
            case 22:
                return "play";
            case 23:
                return "pause";
            case 24:
                return "play_pause";
            case 25:
                return "replay";
            default:
                return "next";
        }
    }
}
