/*
 * Tracks failed password attempts with an escalating lockout and keeps that state across app
 * restarts. recordFailure compares attemptCount with a per-level limit. When the limit is reached,
 * it moves level up one step, stores the level it left in previousLevel, stamps lastUpdated and
 * resets the count. canAttempt and getLockoutText both read previousLevel to decide, and to
 * describe, how long the lockout lasts. load and save round-trip the fields as JSON in the app's
 * files directory, so the JSON keys in the two methods must stay identical.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class PasswordAttemptTracker implements Serializable {
    /**
     * Failures counted at the current level; recordFailure resets it to 0 each time it starts a
     * lockout.
     */
    public int attemptCount;
    /**
     * The level whose limit the next recordFailure checks: NORMAL allows 5, every other level 3.
     */
    public LockoutLevel level;
    /**
     * The level that triggered the latest lockout; it picks the wait length in canAttempt and
     * getLockoutText.
     */
    public LockoutLevel previousLevel;
    /**
     * Wall-clock millis of the latest lockout; 0 means none has happened yet.
     */
    public long lastUpdated;
    public int totalAttempts;

    public static String formatDuration(long millis) {
        long millisPerSecond = 1000;
        // Takes whole seconds within the minute and minutes within the hour and drops hours, e.g.
        // 90000 gives minutes 1 and seconds 30, while 3600000 gives 0 and 0.
        int seconds = (int) (millis / millisPerSecond) % 60;
        int minutes = (int) ((millis / 60000) % 60);
        if (minutes > 0) {
            String string = "";
            Locale locale = Locale.US;
            Object[] objArr = {Integer.valueOf(minutes), Integer.valueOf(seconds)};
            String format = String.format(locale, string, Arrays.copyOf(objArr, 2));

            return format;
        }
        String string2 = "";
        Locale locale2 = Locale.US;
        Object[] objArr2 = {Integer.valueOf(seconds)};
        String format2 = String.format(locale2, string2, Arrays.copyOf(objArr2, 1));

        return format2;
    }

    public PasswordAttemptTracker() {
        this.level = LockoutLevel.NORMAL;
        this.previousLevel = LockoutLevel.NORMAL;
    }

    /**
     * Returns a fresh NORMAL tracker when the file is absent or anything fails while reading,
     * casting or parsing it, such as a missing key or an unknown level name.
     */
    public static PasswordAttemptTracker load(Context context) {
        try {
            if (new File(context.getFilesDir() + "/PasswordAttempts").exists()) {
                String json;
                // The file holds one serialized String object containing the JSON written by save.
                try (ObjectInputStream stream = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir() + "/PasswordAttempts")))) {
                    Object readObject = stream.readObject();
                    json = (String) readObject;
                }
                JSONObject jsonObject = new JSONObject(json);
                PasswordAttemptTracker lockObject = new PasswordAttemptTracker();
                lockObject.attemptCount = jsonObject.getInt("noOfAttemps");
                lockObject.lastUpdated = jsonObject.getLong("lastUpdated");
                String levelName = jsonObject.getString("level");
                lockObject.level = LockoutLevel.valueOf(levelName);
                String previousLevelName = jsonObject.getString("previous_level");
                lockObject.previousLevel = LockoutLevel.valueOf(previousLevelName);
                lockObject.totalAttempts = jsonObject.getInt("totalNoOfAttempts");

                return lockObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PasswordAttemptTracker();
    }

    // The lockout window grows with the level that triggered the last lockout.
    public final boolean canAttempt() {
        long currentTimeMillis = System.currentTimeMillis();
        // lastUpdated is only set when a lockout starts, so attempts are allowed until the first
        // one.
        if (this.lastUpdated == 0) {
            return true;
        }
        // Each branch blocks while the time since lastUpdated is under that level's window, e.g.
        // previousLevel MEDIUM with 45000 ms elapsed gives 45000 < 60000, so false; from 60000 ms
        // on, every test fails and true is returned.
        LockoutLevel lockoutLevel = this.previousLevel;
        if (!(lockoutLevel == LockoutLevel.NORMAL && currentTimeMillis - this.lastUpdated < 30000)) {
            if (!(lockoutLevel == LockoutLevel.MEDIUM && currentTimeMillis - this.lastUpdated < 60000)) {
                if (!(lockoutLevel == LockoutLevel.HIGH && currentTimeMillis - this.lastUpdated < 90000)) {
                    if (!(lockoutLevel == LockoutLevel.VERY_HIGH && currentTimeMillis - this.lastUpdated < 180000)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void logState() {
        int attempts = this.attemptCount;
        LockoutLevel lockoutLevel = this.level;
        long updatedAt = this.lastUpdated;
        String str = "noOfAttemps :: " + attempts + "\nlevel :: " + lockoutLevel + "\nlastUpdated :: " + updatedAt;
        if (DebugFlags.enabled) {
            // Tags the log line with the simple class name, the part after the last dot, taken
            // from the stack frame three entries down.
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            Log.i(StringsKt.substringAfterLast(className, ".", className), "".concat(str));
        }
    }

    /**
     * Uses the same durations as canAttempt so the shown wait matches the enforced one; a null or
     * unlisted previousLevel gives an empty string.
     */
    public final String getLockoutText() {
        LockoutLevel lockoutLevel = this.previousLevel;
        if (lockoutLevel == null) {
            return "";
        }
        if (lockoutLevel == LockoutLevel.NORMAL) {
            return formatDuration(30000);
        }
        if (lockoutLevel == LockoutLevel.MEDIUM) {
            return formatDuration(60000);
        }
        if (lockoutLevel == LockoutLevel.HIGH) {
            return formatDuration(90000);
        }
        if (lockoutLevel != LockoutLevel.VERY_HIGH) {
            return "";
        }
        return formatDuration(180000);
    }

    // Returns false when the failed attempts reach the limit and a lockout starts.
    public final boolean recordFailure() {
        // A null level never locks out.
        LockoutLevel currentLevel = this.level;
        if (currentLevel == null) {
            return true;
        }
        // Nothing here raises attemptCount; it is only compared and reset. E.g. NORMAL with a
        // count of 5 moves to MEDIUM with previousLevel NORMAL, which gives a 30 s window.
        if (currentLevel == LockoutLevel.NORMAL) {
            if (this.attemptCount >= 5) {
                this.previousLevel = LockoutLevel.NORMAL;
                this.level = LockoutLevel.MEDIUM;
                this.lastUpdated = System.currentTimeMillis();
                this.attemptCount = 0;

                return false;
            }
        } else if (currentLevel == LockoutLevel.MEDIUM) {
            if (this.attemptCount >= 3) {
                this.previousLevel = LockoutLevel.MEDIUM;
                this.level = LockoutLevel.HIGH;
                this.lastUpdated = System.currentTimeMillis();
                this.attemptCount = 0;

                return false;
            }
        } else if (currentLevel == LockoutLevel.HIGH) {
            if (this.attemptCount >= 3) {
                this.previousLevel = LockoutLevel.HIGH;
                this.level = LockoutLevel.VERY_HIGH;
                this.lastUpdated = System.currentTimeMillis();
                this.attemptCount = 0;

                return false;
            }
        } else if (currentLevel == LockoutLevel.VERY_HIGH && this.attemptCount >= 3) {
            this.previousLevel = LockoutLevel.VERY_HIGH;
            this.level = LockoutLevel.VERY_HIGH;
            this.lastUpdated = System.currentTimeMillis();
            this.attemptCount = 0;

            return false;
        }
        return true;
    }

    public final void save(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("noOfAttemps", this.attemptCount);
            LockoutLevel lockoutLevel = this.level;
            // name() on a null level throws, and the catch below absorbs it before the file is
            // opened, so the old file stays as it was.
            jsonObject.put("level", lockoutLevel.name());
            LockoutLevel previousLevel = this.previousLevel;
            jsonObject.put("previous_level", previousLevel.name());
            jsonObject.put("lastUpdated", this.lastUpdated);
            jsonObject.put("totalNoOfAttempts", this.totalAttempts);

            // Writes the JSON as one serialized String, the form load expects, replacing any
            // earlier file contents.
            try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir().toString() + "/PasswordAttempts")))) {
                stream.writeObject(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
