/*
 * Wraps the private SharedPreferences file named session with typed access to the points balance
 * and three time stamps. Every instance opens the same file, so instances made from different
 * contexts of the app see each other's writes.
 */
package com.gardarex.getfreeuc.SharedPrefrence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored balance and day stamps, kept in SharedPreferences so that they outlive the screens.
 * A stamp is epoch milliseconds in string form, or "" when nothing has been recorded.
 */
public class SessionConfig {

    private static final String PREFS = "session";
    private static final String REWARDS = "rewards";
    private static final String DAILY_TIME_STAMP = "dailyTimeStamp";
    private static final String SCRATCH_TIME_STAMP = "scratchTimeStamp";
    private static final String SPIN_WIN_DAILY_TIME = "spinWinDailyTime";

    private final SharedPreferences preferences;

    public SessionConfig(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getRewards() {
        // Gives 0 until a balance has been stored.
        return preferences.getInt(REWARDS, 0);
    }

    public void setRewards(int rewards) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after returns the new value.
        preferences.edit().putInt(REWARDS, rewards).apply();
    }

    public String getTokenDailyTimeStamp() {
        // Gives "" until a stamp has been stored.
        return preferences.getString(DAILY_TIME_STAMP, "");
    }

    public void setTokenDailyTimeStamp(String timeStamp) {
        preferences.edit().putString(DAILY_TIME_STAMP, timeStamp).apply();
    }

    public String getScratchtimeStamp() {
        return preferences.getString(SCRATCH_TIME_STAMP, "");
    }

    public void setScratchTimeStamp(String timeStamp) {
        preferences.edit().putString(SCRATCH_TIME_STAMP, timeStamp).apply();
    }

    public void setSpinWinDailyTime(String timeStamp) {
        preferences.edit().putString(SPIN_WIN_DAILY_TIME, timeStamp).apply();
    }
}
