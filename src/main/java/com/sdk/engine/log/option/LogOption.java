package com.sdk.engine.log.option;

import com.sdk.engine.log.components.LogConfiguration;
import com.sdk.engine.log.data.LogConfParams;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The log switches. Level 0 is the configuration (the builder's opts, all off while the config's
 * log switch is 0), level 1 the app's runtime choice (LogApi); an option is allowed when every
 * level allows it. The config's time zones ([-1] = any) make the region the restrict types name.
 */
public class LogOption implements ILogOptionOperator {

    /** Restrict types: the config's zones mark regions where the ids are left out / shown. */
    public static final int RESTRICT_INVALID_REGION = 1;
    public static final int RESTRICT_VALID_REGION = 2;

    private final int mOpts;
    private final int mRestrictTypes;
    private final LogConfParams mParams;
    private final int[] mLevelOpts;
    /** -1 = not set, 1 = the device is in the region, 0 = it is not. */
    private final AtomicInteger mIsMatchInvalidRegion = new AtomicInteger(-1);
    private final AtomicInteger mIsMatchValidRegion = new AtomicInteger(-1);

    public LogOption(int opts, int restrictTypes, LogConfParams params) {
        mOpts = opts;
        mRestrictTypes = restrictTypes;
        mParams = params;
        // Both levels start at the builder's opts until updateOpt reads the config's log switch.
        mLevelOpts = new int[]{opts, opts};
    }

    @Override
    public synchronized boolean isAllow(int opt) {
        // Every bit of opt must be on in both levels. For example, with level 0 at 3, level 1 at 1
        // and opt 3: 3 & 1 & 3 = 1, so the result is false.
        return (mLevelOpts[0] & mLevelOpts[1] & opt) == opt;
    }

    @Override
    public synchronized void addOpt(int opt, int level) {
        // level must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
        mLevelOpts[level] |= opt;
    }

    @Override
    public synchronized void deleteOpt(int opt, int level) {
        mLevelOpts[level] &= ~opt;
    }

    /** Re-reads the log switch and, for the restrict types set, whether the device's zone is listed. */
    public synchronized void updateOpt() {
        List<Integer> zones = mParams.getLogTimezone();
        // This is the raw offset in whole hours, without daylight saving and truncated toward
        // zero: +5:30 gives 5 and -3:30 gives -3.
        int offsetHours = TimeZone.getDefault().getRawOffset() / 3600000;
        // A missing zone list counts as any zone.
        boolean inZone = zones == null || zones.contains(-1) || zones.contains(offsetHours);
        // Only level 0 is reset, so the app's level-1 choice stays as it was.
        mLevelOpts[0] = mParams.getLogSwitch() == 0 ? LogConfiguration.LOG_OPTS_NONE : mOpts;
        // A restrict type that is not set leaves its flag at -1.
        mIsMatchInvalidRegion.set((mRestrictTypes & RESTRICT_INVALID_REGION) != 0 ? (inZone ? 1 : 0) : -1);
        mIsMatchValidRegion.set((mRestrictTypes & RESTRICT_VALID_REGION) != 0 ? (inZone ? 1 : 0) : -1);
    }

    public AtomicInteger getIsMatchInvalidRegion() {
        return mIsMatchInvalidRegion;
    }

    public AtomicInteger getIsMatchValidRegion() {
        return mIsMatchValidRegion;
    }
}
