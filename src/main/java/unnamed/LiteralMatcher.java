/*
 * Holds a string and an integer mode and serves three roles. As a match callback, it lets matching
 * continue until the matched span equals the string, then marks the entry and stops. As a value
 * supplier, it always throws a Gson JsonIOException that carries the string. Only mode 3 changes
 * toString.
 */
package unnamed;

import android.text.TextUtils;

public final class LiteralMatcher implements MatchCallback, Supplier {
    public final String value;
    public final int hasTopLevel;

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public boolean handleMatch(CharSequence charSequence, int start, int end, GlyphEntry entry) {
        // Unequal spans return true so matching goes on; an equal span keeps the low two flag
        // bits, sets bit 4 and returns false, e.g. flags 9 become (9 & 3) | 4 = 5.
        if (!TextUtils.equals(charSequence.subSequence(start, end), this.value)) {
            return true;
        }
        entry.flags = (entry.flags & 3) | 4;
        return false;
    }

    @Override
    public Object getValue() {
        int kind = this.hasTopLevel;
        String str = this.value;
        // Both branches throw, so getValue never returns.
        switch (kind) {
            case 0:
                throw new com.google.gson.JsonIOException(str);
            default:
                throw new com.google.gson.JsonIOException(str);
        }
    }

    @Override
    public String toString() {
        switch (this.hasTopLevel) {
            case 3:
                return "<" + this.value + ">";
            default:
                return super.toString();
        }
    }

    public LiteralMatcher(String str, int hasTopLevel) {
        this.hasTopLevel = hasTopLevel;
        this.value = str;
    }
}
