package org.talrelix.service;

import android.app.backup.BackupManager;
import android.content.Context;

import org.talrelix.util.PreferenceConstants;

/**
 * Picks an implementation once, from PRE_FROYO, so callers never touch BackupManager on platforms
 * that lack it.
 */
public abstract class BackupWrapper {

    // Uses the factory pattern to provide convenience methods for the
    // BackupManager since it is only available in Froyo and above.  Otherwise,
    // we can simply do nothing.
    private static class FroyoAndBeyond extends BackupWrapper {
        /**
         * Static and created on first use, so every call reuses the one manager built from the
         * first Context passed in.
         */
        private static BackupManager mBackupManager = null;

        @Override
        public void onDataChanged(Context context) {
            // Creates the manager before notifying; the null check below stays as a guard.
            checkBackupManager(context);
            if (mBackupManager != null) {
                mBackupManager.dataChanged();
            }
        }

        /**
         * Lazily creates the BackupManager.
         */
        private void checkBackupManager(Context context) {
            if (mBackupManager == null) {
                mBackupManager = new BackupManager(context);
            }
        }

        /**
         * Use the initialize-on-demand holder class idiom for lazy singletons.
         */
        private static class Holder {
            /**
             * Built only when getInstance first reaches this branch, so the class never loads on
             * older platforms.
             */
            private static final FroyoAndBeyond sInstance = new FroyoAndBeyond();
        }
    }

    /**
     * Does nothing, for platforms without backup support.
     */
    private static class PreFroyo extends BackupWrapper {
        @Override
        public void onDataChanged(Context context) { }

        /**
         * Use the initialize-on-demand holder class idiom for lazy singletons.
         */
        private static class Holder {
            private static final PreFroyo sInstance = new PreFroyo();
        }
    }

    public abstract void onDataChanged(Context context);

    /**
     * Returns the same instance on every call for a given platform level.
     */
    public static BackupWrapper getInstance() {
        if (PreferenceConstants.PRE_FROYO) {
            return PreFroyo.Holder.sInstance;
        } else {
            return FroyoAndBeyond.Holder.sInstance;
        }
    }
}
