/*
 * Works out which camera settings the connected camera supports right now, as seven arrays: ISO,
 * exposure compensation, exposure mode, shutter speed, camera mode, video resolution with frame
 * rate, and aperture. The inputs are camera type, camera mode, exposure mode, product type, video
 * frame-rate code and video standard, read from shared singletons. Each range has an inner class
 * whose updateValue rebuilds its array, compares it with the stored one and, on a difference,
 * stores it and posts a Runnable that calls the listeners. Recomputation runs when the singleton
 * is built and whenever InnerEventBus receives one of its three event types.
 */
package dji.sdk.Camera;

import dji.internal.dispatch.DjiCallbackDispatcher;
import de.greenrobot.event.EventBus;

import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraSetExposureMode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constructor is private, so getInstance() is the only way to get an instance. Apart from the
 * static reference, every field belongs to one instance. The inner range classes reach the
 * listener list through DJICameraParameters.this, which is the instance that built them. The
 * InnerEventBus handlers work differently: they look up their target through getInstance() on
 * every event.
 */
public class DJICameraParameters {

    /**
     * Declared ahead of the range fields: Java runs field initialisers top to bottom, and each
     * range constructor calls updateValue, which reads this list. The list is still empty then, so
     * building the instance never notifies anyone.
     */
    private ArrayList<DJICameraParametersListener>  mDJICameraParametersListeners = new
            ArrayList<DJICameraParametersListener>();

    /**
     * Starts with whatever updateValue found during construction. Afterwards it is recomputed by
     * the state-info and shot-params handlers, because it reads camera type and camera mode from
     * one singleton and exposure mode from the other.
     */
    private CameraISORange mCameraISORange = new CameraISORange();
    /**
     * Recomputed only by the state-info handler, even though its only inputs are hasCamera() and
     * the product type. A change in product type alone does not refresh it until a state-info
     * event arrives.
     */
    private CameraExposureCompensationRange mCameraExposureCompensationRange = new
            CameraExposureCompensationRange();
    /**
     * Depends only on hasCamera() and camera type, and only the state-info handler refreshes it.
     */
    private CameraExposureModeRange mCameraExposureModeRange = new CameraExposureModeRange();
    /**
     * The only range refreshed by all three event handlers. It reads exposure mode, camera mode
     * and the video frame-rate code.
     */
    private CameraShutterSpeedRange mCameraShutterSpeedRange = new CameraShutterSpeedRange();
    /**
     * Refreshed only by the state-info handler. It is the one range besides the video range that
     * skips the hasCamera() test.
     */
    private CameraModeRange mCameraModeRange = new CameraModeRange();
    /**
     * Refreshed by the state-info and shot-params handlers. It reads camera type, video standard
     * and, for FC350 only, product type.
     */
    private CameraVideoResolutionAndFrameRateRange mCameraVideoResolutionAndFrameRateRange = new
            CameraVideoResolutionAndFrameRateRange();
    /**
     * Refreshed by the state-info and shot-params handlers, because it reads camera type and
     * exposure mode.
     */
    private CameraApertureRange mCameraApertureRange = new CameraApertureRange();
    /**
     * Null before the first getInstance() call and again after onDestroy(). Apart from that, every
     * getInstance() caller, including the InnerEventBus handlers, shares this one reference.
     */
    private static DJICameraParameters mDJICameraParameters = null;

    /**
     * Created after every range field, so it registers with EventBus only once all seven ranges
     * exist.
     */
    private InnerEventBus mInnerEventBus = new InnerEventBus();

    /**
     * The first call builds every range at once, because each range's constructor runs
     * updateValue. The InnerEventBus registers afterwards.
     */
    public static DJICameraParameters getInstance() {
        // The null test and the assignment are two separate steps. The instance that is returned
        // is the one stored in the static field when the method returns.
        if (mDJICameraParameters == null) {
            // The constructor finishes before the assignment happens. So all seven updateValue
            // calls, and the InnerEventBus registration, run while this field is still null.
            mDJICameraParameters = new DJICameraParameters();
        }
        return mDJICameraParameters;
    }
    /**
     * Drops the singleton, so the next getInstance() builds a new instance with an empty listener
     * list, freshly computed ranges and a new EventBus registration. Call destroy() first: this
     * method unregisters the outer object, and only destroy() unregisters the InnerEventBus that
     * receives the events.
     */
    public static synchronized void onDestroy() {
        if (mDJICameraParameters != null) {
            // Unregisters only the outer object. The handler methods live on InnerEventBus, so
            // this call alone does not stop the seven ranges from being recomputed.
            EventBus.getDefault().unregister(mDJICameraParameters);
            // If the old InnerEventBus is still registered, its next event calls getInstance().
            // Because the field is now null, that call builds a new instance with its own ranges,
            // its own empty listener list and a second EventBus subscriber.
            mDJICameraParameters = null;
        }
    }

    /**
     * The body is empty on purpose: Java runs every field initialiser before it, in declaration
     * order. That order is the listener list, the seven ranges, then InnerEventBus.
     */
    private DJICameraParameters() {

    }

    /**
     * add a listener to receive DJICamera parameters's change
     * @param listener DJICameraParametersListener
     */
    public void addDJICameraParametersListener(DJICameraParametersListener listener) {
        // There is no null or duplicate check. A listener added twice is called twice per change,
        // and a null entry makes the next notification loop throw NullPointerException. A new
        // listener hears only later changes, so read the current ranges through the
        // supported...Range getters.
        mDJICameraParametersListeners.add(listener);
    }

    /**
     *  get the supported camera mode range.
     *  returns, CameraMode[], maybe returns null.
     */
    public DJICameraSettingsDef.CameraMode[] supportedCameraModeRange() {
        // Returns the stored array itself, as do the other supported...Range getters. Changing its
        // elements changes the stored range and what the next comparison in updateValue sees.
        // Listeners receive this same array.
        return mCameraModeRange.mRangeList;
    }

    /**
     *  get the supported video resolution and frame rate range.
     *  returns, VideoResolutionFps[], maybe returns null.
     */
    public VideoResolutionFps[] supportedCameraVideoResolutionAndFrameRateRange() {
        // Null for any camera type not handled by the video switch, and for FC350 on any product
        // type other than OSMO or Inspire. Every entry is a new VideoResolutionFps created when
        // the range last changed, so compare entries by their resolution and fps fields, not with
        // equals().
        return mCameraVideoResolutionAndFrameRateRange.mRangeList;
    }

    /**
     *  get the supported exposure mode range.
     *  returns, CameraExposureMode[], maybe returns null.
     */
    public DJICameraSettingsDef.CameraExposureMode[] supportedCameraExposureModeRange() {
        // Null only while hasCamera() is false. Otherwise it holds three modes, or four for FC550
        // and FC550Raw, which also get AperturePriority.
        return mCameraExposureModeRange.mRangeList;
    }

    /**
     *  get the supported iso range.
     *  returns, CameraISO[], maybe returns null.
     */
    public DJICameraSettingsDef.CameraISO[] supportedCameraISORange() {
        // Can be null, an empty array, or a list that may end in Auto. For example, an FC300X in
        // exposure mode M taking photos gives five entries, ISO_100 to ISO_1600.
        return mCameraISORange.mRangeList;
    }

    /**
     *  get the supported shutter speed range.
     *  returns, CameraShutterSpeed[], maybe returns null.
     */
    public DJICameraSettingsDef.CameraShutterSpeed[] supportedCameraShutterSpeedRange() {
        // Non-null only under exposure mode S or M. In TAKEPHOTO it holds the full photo list. In
        // RECORD it holds one of four shorter prefixes chosen by the frame-rate code from 1 to 6.
        return mCameraShutterSpeedRange.mRangeList;
    }

    /**
     *  get the supported exposure compensation range.
     *  returns, CameraExposureCompensation[], maybe returns null.
     */
    public DJICameraSettingsDef.CameraExposureCompensation[] supportedCameraExposureCompensationRange() {
        // Only ever holds one fixed list or null. After the first computation it changes only when
        // hasCamera() or the product type moves the camera into or out of the listed group.
        return mCameraExposureCompensationRange.mRangeList;
    }

    /**
     *  get the supported aperture range.
     *  returns, CameraAperture[], maybe returns null.
     */
    public DJICameraSettingsDef.CameraAperture[] supportedCameraApertureRange() {
        // Only ever holds the fixed 21-stop list or null. Listeners therefore see it switch
        // between the two as the camera type or exposure mode changes.
        return mCameraApertureRange.mRangeList;
    }

    /**
     * Decides whether a recomputed range differs from the stored one. Two nulls are equal, so a
     * range that stays null never notifies. Null and an empty array are not equal, so switching
     * between them does notify.
     */
    private boolean isEqualsArray(Object[] a, Object[] b) {
        // Callers pass the new list first and the stored one second, but every test here is
        // symmetric, so the order of the arguments does not change the result.
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Worked example: in RECORD the stored FC300X ISO array has 6 entries. After a switch to
        // TAKEPHOTO the new array has 5, so the arrays differ in length, this returns false, and
        // listeners are told.
        if (a.length != b.length) {
            return false;
        }

        // When the lengths match, the loop stops at the first position where the two arrays
        // differ.
        for (int i = 0, len = a.length; i < len; ++i) {
            // Elements are compared with !=, by reference, not with equals(). Enum constants are
            // single instances, so two enum arrays with the same constants in the same order
            // compare equal. Order matters: the same values in another order count as a change.
            if (a[i] != b[i]) {
                return false;
            }
        }
        // Also reached for two empty arrays, because the loop never runs. An ISO range that stays
        // empty therefore does not notify again on later events.
        return true;
    }

    /**
     * Compares the video range by the contents of each entry. Every recomputation creates new
     * VideoResolutionFps objects, so the reference check in isEqualsArray would report a change on
     * every event, even when the pairs are the same.
     */
    private boolean isEqualsFpsArray(VideoResolutionFps[] a, VideoResolutionFps[] b) {
        // When either side is null or the lengths differ, a == b decides. Two nulls give true. One
        // null gives false. Two arrays of different lengths also give false, because two distinct
        // arrays are never the same reference.
        if (a == null || b == null || a.length != b.length) {
            return a == b;
        }
        for (int i = 0, len = a.length; i < len; ++i) {
            // The same reference counts as equal without reading any field. This includes the case
            // where both entries are null.
            if (a[i] == b[i]) {
                continue;
            }
            // The null tests run before any field is read, so a null entry on only one side
            // reports a difference instead of throwing. Example: an FC260 moving from standard 1
            // to another standard keeps 8 entries, but entry 0 goes from 30 fps to 25 fps, so this
            // returns false.
            if (a[i] == null || b[i] == null || a[i].resolution != b[i].resolution || a[i].fps != b[i].fps) {
                return false;
            }
        }
        // Order counts here too: the same pairs in a different order are a change. Compare the
        // FC550 lists, which put 2704X1520 at 24 fps before 30 under standard 1, but 25 before 24
        // under the other standard.
        return true;
    }

    /**
     * Owns the ISO range. The constructor fills it once, and the two InnerEventBus handlers
     * refresh it later.
     */
    private class CameraISORange {
        /**
         * Java leaves this null before the constructor runs updateValue. After that it is null, a
         * zero-length array, or one of the listed arrays.
         */
        public DJICameraSettingsDef.CameraISO[] mRangeList;
        public CameraISORange() {
            // Because mRangeList is still null here, a null result returns early, and a non-null
            // result is stored. The listener list is empty during construction, so no Runnable is
            // posted.
            updateValue();
        }

        /**
         * Reads camera type, camera mode and exposure mode again on every call. It builds a new
         * array for whichever branch applies and reaches the listeners only through the comparison
         * below.
         */
        private void updateValue() {
            DJICameraSettingsDef.CameraISO[] list = null;
            // With hasCamera() false the ISO range is null. With hasCamera() true, camera types outside the two
            // groups below also leave it null.
            if (dji.midware.a.PlatformManager.getInstance().hasCamera()) {
                DataCameraGetPushStateInfo.CameraType type = DataCameraGetPushStateInfo.getInstance().getCameraType();
                DataCameraGetMode.MODE cameramode = DataCameraGetPushStateInfo.getInstance().getMode();
                // Exposure mode comes from the shot-params singleton, while camera type and camera
                // mode come from the state-info singleton. That split is why both of those event
                // handlers recompute this range.
                DataCameraSetExposureMode.ExposureMode mode = DataCameraGetPushShotParams.getInstance().getExposureMode();
                if (type==DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC260||
                    type==DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC300S||
                    type==DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC300X||
                    type==DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC350||
                    type==DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC300XW||
                    type==DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC330X   ) {
                    // For this group exposure mode is tested before camera mode. Under DataCameraSetExposureMode.ExposureMode.M,
                    // RECORD gives ISO_100 to ISO_3200 (6 values), TAKEPHOTO gives ISO_100 to
                    // ISO_1600 (5), and any other camera mode gives an empty array rather than
                    // null. Any other exposure mode gives only Auto.
                    if (DataCameraSetExposureMode.ExposureMode.M == mode) {
                        if(cameramode == DataCameraGetMode.MODE.RECORD){
                            list = new DJICameraSettingsDef.CameraISO[]{DJICameraSettingsDef.CameraISO
                                    .ISO_100, DJICameraSettingsDef.CameraISO.ISO_200,
                                    DJICameraSettingsDef.CameraISO.ISO_400, DJICameraSettingsDef
                                    .CameraISO.ISO_800, DJICameraSettingsDef.CameraISO.ISO_1600,
                                    DJICameraSettingsDef.CameraISO.ISO_3200};
                        }else if(cameramode == DataCameraGetMode.MODE.TAKEPHOTO){
                            list = new DJICameraSettingsDef.CameraISO[]{DJICameraSettingsDef.CameraISO.ISO_100, DJICameraSettingsDef
                                    .CameraISO.ISO_200, DJICameraSettingsDef.CameraISO
                                    .ISO_400, DJICameraSettingsDef.CameraISO.ISO_800,
                                    DJICameraSettingsDef.CameraISO.ISO_1600};
                        }else{
                            // A fresh zero-length array is built on each call, but isEqualsArray
                            // treats two empty arrays as equal. So it notifies only when the range
                            // enters this state, not again while it stays here.
                            list = new DJICameraSettingsDef.CameraISO[]{};
                        }
                    } else  {
                        // A one-element list. Moving from any non-M exposure mode to another non-M
                        // mode on these cameras builds the same single constant, so nothing is
                        // posted.
                        list = new DJICameraSettingsDef.CameraISO[]{DJICameraSettingsDef
                                .CameraISO.Auto};
                    }
                } else if (type == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550 ||
                        type == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550Raw) {
                    // For FC550 and FC550Raw camera mode is tested first. RECORD tops out at
                    // ISO_6400, and every other camera mode, not only TAKEPHOTO, reaches
                    // ISO_25600. Outside DataCameraSetExposureMode.ExposureMode.M each list gets Auto as its last entry; for
                    // example, RECORD goes from 7 values to 8.
                    if (cameramode == DataCameraGetMode.MODE.RECORD){
                        // Under M the lists run from ISO_100 upward with no Auto entry, so leaving
                        // or entering M on FC550 always changes the length and notifies.
                        if (DataCameraSetExposureMode.ExposureMode.M == mode) {
                            list = new DJICameraSettingsDef.CameraISO[]{DJICameraSettingsDef.CameraISO.ISO_100, DJICameraSettingsDef
                                    .CameraISO.ISO_200, DJICameraSettingsDef.CameraISO
                                    .ISO_400, DJICameraSettingsDef.CameraISO.ISO_800,
                                    DJICameraSettingsDef.CameraISO.ISO_1600,
                                    DJICameraSettingsDef.CameraISO.ISO_3200,
                                    DJICameraSettingsDef.CameraISO.ISO_6400};
                        } else {
                            list = new DJICameraSettingsDef.CameraISO[]{DJICameraSettingsDef.CameraISO.ISO_100, DJICameraSettingsDef
                                    .CameraISO.ISO_200, DJICameraSettingsDef.CameraISO
                                    .ISO_400, DJICameraSettingsDef.CameraISO.ISO_800,
                                    DJICameraSettingsDef.CameraISO.ISO_1600,
                                    DJICameraSettingsDef.CameraISO.ISO_3200,
                                    DJICameraSettingsDef.CameraISO.ISO_6400,
                                    DJICameraSettingsDef.CameraISO.Auto};
                        }
                    }else{
                        // This covers TAKEPHOTO and every other camera mode except RECORD.
                        // Switching from RECORD to TAKEPHOTO under M changes the length from 7 to
                        // 9.
                        if (DataCameraSetExposureMode.ExposureMode.M == mode) {
                            list = new DJICameraSettingsDef.CameraISO[]{DJICameraSettingsDef.CameraISO.ISO_100, DJICameraSettingsDef
                                    .CameraISO.ISO_200, DJICameraSettingsDef.CameraISO
                                    .ISO_400, DJICameraSettingsDef.CameraISO.ISO_800,
                                    DJICameraSettingsDef.CameraISO.ISO_1600,
                                    DJICameraSettingsDef.CameraISO.ISO_3200,
                                    DJICameraSettingsDef.CameraISO.ISO_6400,
                                    DJICameraSettingsDef.CameraISO.ISO_12800,
                                    DJICameraSettingsDef.CameraISO.ISO_25600};

                        } else {
                            list = new DJICameraSettingsDef.CameraISO[]{DJICameraSettingsDef.CameraISO.ISO_100, DJICameraSettingsDef
                                    .CameraISO.ISO_200, DJICameraSettingsDef.CameraISO
                                    .ISO_400, DJICameraSettingsDef.CameraISO.ISO_800,
                                    DJICameraSettingsDef.CameraISO.ISO_1600,
                                    DJICameraSettingsDef.CameraISO.ISO_3200,
                                    DJICameraSettingsDef.CameraISO.ISO_6400,
                                    DJICameraSettingsDef.CameraISO.ISO_12800,
                                    DJICameraSettingsDef.CameraISO.ISO_25600,
                                    DJICameraSettingsDef.CameraISO.Auto};
                        }
                    }
                }
            }

            // Recomputing the same enum constants in the same order returns here, so only a real
            // change reaches listeners.
            if (isEqualsArray(list, mRangeList)) {
                return;
            }
            // Each recomputation builds a new array and swaps the reference, so an array a caller
            // already holds keeps its old contents.
            mRangeList = list;
            // Listener presence is checked when queuing. The loop below walks the list as it
            // stands when the runnable runs, so listeners added or removed in between are included
            // or skipped accordingly.
            if (DJICameraParameters.this.mDJICameraParametersListeners != null &&
                    DJICameraParameters.this.mDJICameraParametersListeners.size() > 0) {
                // Listeners are called from this Runnable, not from updateValue itself. When and
                // on which thread they run depends on DjiCallbackDispatcher. The if test above
                // only decides whether a Runnable is handed over at all.
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        // Walks the shared ArrayList with its iterator. If a listener adds or
                        // removes listeners from inside its callback, the list changes during this
                        // loop, and ArrayList's iterator then throws
                        // ConcurrentModificationException.
                        for (DJICameraParametersListener l : DJICameraParameters.this
                                .mDJICameraParametersListeners) {

                            // mRangeList is read when the runnable runs, not when it is queued. If
                            // updateValue changes the range again in between, every queued
                            // notification delivers the newer array, so a listener may get the
                            // same array twice. The same holds for every range class below.
                            l.onCameraISORangeChange(mRangeList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Owns the exposure-compensation range. The list depends only on hasCamera() and the product
     * type, and only the state-info handler refreshes it.
     */
    private class CameraExposureCompensationRange {
        public DJICameraSettingsDef.CameraExposureCompensation[] mRangeList;
        /**
         * Built during the outer field initialisers, so the same empty-listener rule applies as
         * for the ISO range: the first result is stored without notifying anyone.
         */
        public CameraExposureCompensationRange() {
            updateValue();
        }

        private void updateValue() {

            DJICameraSettingsDef.CameraExposureCompensation[] list = null;
            // With no camera the switch is skipped entirely and list stays null. That is the only
            // way a listed product type ends up with a null range.
            if (dji.midware.a.PlatformManager.getInstance().hasCamera()) {
                // Product type is the only value that selects the list here. Camera type plays no
                // part in choosing it.
                dji.midware.a.PlatformManager.PlatformType m = dji.midware.a.PlatformManager.getInstance().getPlatformType();
                DataCameraGetPushStateInfo.getInstance().getCameraType();
                // Only the listed product types get the 19-step list from N_3_0 to P_3_0, with 9
                // steps on each side of N_0_0. Any other value leaves the range null. Switching on
                // a null product type throws NullPointerException, so a() must return non-null
                // whenever hasCamera() is true.
                switch (m) {
                    case P3x:
                    case P3s:
                    case P3c:
                    case P3w:
                    case Inspire:
                    case M100:
                    case OSMO:
                    case P4:
                        // A fresh array on each call, but its constants and their order never
                        // change. Once stored, later recomputations for a listed product compare
                        // equal and post nothing.
                        list = new DJICameraSettingsDef.CameraExposureCompensation[]{
                                    DJICameraSettingsDef.CameraExposureCompensation.N_3_0,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_2_7,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_2_3,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_2_0,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_1_7,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_1_3,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_1_0,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_0_7,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_0_3,
                                    DJICameraSettingsDef.CameraExposureCompensation.N_0_0,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_0_3,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_0_7,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_1_0,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_1_3,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_1_7,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_2_0,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_2_3,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_2_7,
                                    DJICameraSettingsDef.CameraExposureCompensation.P_3_0
                        };
                            // This is the last case, so leaving the switch goes straight to the
                            // comparison. Unlisted product types match no case and also arrive
                            // there with list still null.
                            break;
                    }
            }

            // Stays silent while the product type stays inside the listed group, or stays outside
            // it. It notifies only when the camera crosses between the two, for example when
            // hasCamera() becomes false.
            if (isEqualsArray(list, mRangeList)) {
                    return;
            }
            mRangeList = list;
            if (DJICameraParameters.this.mDJICameraParametersListeners != null &&
                    DJICameraParameters.this.mDJICameraParametersListeners.size() > 0) {
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DJICameraParametersListener l : DJICameraParameters.this
                                .mDJICameraParametersListeners) {
                            // Listeners receive either null or the fixed 19-step array. It is the
                            // array stored at the moment the Runnable runs.
                            l.onCameraExposureCompensationRangeChange(mRangeList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Owns the exposure-mode range. Only camera type and hasCamera() decide it, and only the
     * state-info handler refreshes it.
     */
    private class CameraExposureModeRange {
        public DJICameraSettingsDef.CameraExposureMode[] mRangeList;
        public CameraExposureModeRange() {
            // As with the other ranges, the first result is stored during construction without
            // notifying anyone.
            updateValue();
        }

        /**
         * Exposure mode and camera mode are not read here. Changing them never changes this range.
         */
        private void updateValue() {
            DJICameraSettingsDef.CameraExposureMode[] list = null;
            if (dji.midware.a.PlatformManager.getInstance().hasCamera()) {
                DataCameraGetPushStateInfo.CameraType cameraType = DataCameraGetPushStateInfo.getInstance().getCameraType();
                // FC350 gets the three-mode list here, and FC550 and FC550Raw reach the
                // four-mode list with AperturePriority below.
                if(cameraType == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC350){
                    // The same three constants, in the same order, as the fallback branch below.
                    // Moving between FC350 and any other camera type except FC550 or FC550Raw
                    // builds an equal array, so nothing is posted.
                    list = new DJICameraSettingsDef.CameraExposureMode[]{DJICameraSettingsDef.CameraExposureMode.Manual,
                            DJICameraSettingsDef.CameraExposureMode.Program,
                            DJICameraSettingsDef.CameraExposureMode.ShutterPriority
                    };
                }else if(cameraType == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550Raw || cameraType == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550){
                    // The same three modes with AperturePriority added fourth. Switching from
                    // FC350 to FC550 changes the length from 3 to 4, so listeners are told.
                    list = new DJICameraSettingsDef.CameraExposureMode[]{DJICameraSettingsDef.CameraExposureMode.Manual,
                            DJICameraSettingsDef.CameraExposureMode.Program,
                            DJICameraSettingsDef.CameraExposureMode.ShutterPriority,
                            DJICameraSettingsDef.CameraExposureMode.AperturePriority
                    };
                }else{
                    // Any other camera type, including null, gets the same three modes whenever
                    // hasCamera() is true. Only a false hasCamera() leaves this range null.
                    list = new DJICameraSettingsDef.CameraExposureMode[]{DJICameraSettingsDef.CameraExposureMode.Manual,
                            DJICameraSettingsDef.CameraExposureMode.Program,
                            DJICameraSettingsDef.CameraExposureMode.ShutterPriority
                    };
                }
            }

            // For example, while hasCamera() stays true and the camera stays outside FC550 and
            // FC550Raw, every state-info event ends here.
            if (isEqualsArray(list, mRangeList)) {
                return;
            }
            mRangeList = list;
            if (DJICameraParameters.this.mDJICameraParametersListeners != null &&
                    DJICameraParameters.this.mDJICameraParametersListeners.size() > 0) {
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DJICameraParametersListener l : DJICameraParameters.this
                                .mDJICameraParametersListeners) {
                            // Receives null only when hasCamera() has just become false. Otherwise
                            // it receives three or four modes.
                            l.onCameraExposureModeRangeChange(mRangeList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Owns the shutter-speed range. It reads exposure mode, camera mode and the video frame-rate
     * code, and all three event handlers refresh it.
     */
    private class CameraShutterSpeedRange {
        public DJICameraSettingsDef.CameraShutterSpeed[] mRangeList;

        public CameraShutterSpeedRange() {
            // The first result is stored during construction. No listener can be registered yet,
            // so nothing is posted.
            updateValue();
        }

        private void updateValue() {
            DJICameraSettingsDef.CameraShutterSpeed[] list = null;
            // Exposure mode is read before the hasCamera() test, so this read happens even with no
            // camera. Its value is used only inside that test.
            DataCameraSetExposureMode.ExposureMode mode = DataCameraGetPushShotParams.getInstance().getExposureMode();
            if (dji.midware.a.PlatformManager.getInstance().hasCamera()) {
                // Shutter speeds exist only under exposure modes DataCameraSetExposureMode.ExposureMode.S and DataCameraSetExposureMode.ExposureMode.M. Any other
                // exposure mode, a camera mode other than TAKEPHOTO or RECORD, or a false hasCamera()
                // leaves the range null.
                if (mode == DataCameraSetExposureMode.ExposureMode.S || mode == DataCameraSetExposureMode.ExposureMode.M) {
                    // Camera mode is read only after the exposure-mode test passes. Outside S and
                    // M the method never looks at it.
                    DataCameraGetMode.MODE cameramode =  DataCameraGetPushStateInfo.getInstance().getMode();
                    // Photo mode ignores the frame-rate code. Every TAKEPHOTO case under S or M
                    // builds the same photo list, so repeated events while in this state post
                    // nothing.
                    if(cameramode == DataCameraGetMode.MODE.TAKEPHOTO){
                        // Photo mode gets the full 51-step list, fastest first, from
                        // ShutterSpeed1_8000 down to ShutterSpeed8p0.
                        list = new DJICameraSettingsDef.CameraShutterSpeed[]{
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_8000,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_6400,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_5000,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_4000,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_3200,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2500,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2000,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1600,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1250,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1000,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_800,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_640,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_500,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_400,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_320,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_240,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_200,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_160,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_120,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_100,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_80,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_60,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_50,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_40,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_30,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_25,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_20,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_15,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_12p5,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_10,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_8,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_6p25,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_5,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_4,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_3,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2p5,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1p67,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1p25,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1p0,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1p3,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1p6,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed2p0,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed2p5,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed3p0,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed3p2,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed4p0,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed5p0,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed6p0,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed7p0,
                                DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed8p0,
                        };
                    }else if(cameramode == DataCameraGetMode.MODE.RECORD){
                        // The frame-rate code sets the slowest shutter speed offered. Codes 1 and
                        // 2 stop at ShutterSpeed1_25 (26 entries), 3 at ShutterSpeed1_30 (25), 4
                        // and 5 at ShutterSpeed1_50 (23), and 6 at ShutterSpeed1_60 (22). Each
                        // list is a prefix of the photo list, and any other code leaves the range
                        // null.
                        int m = DataCameraGetPushShotParams.getInstance().getVideoFps();
                        // A code of 0, a negative code or a code above 6 matches no case, so list
                        // stays null. For example, moving from code 2 to code 1 builds the same 26
                        // constants in the same order, so isEqualsArray finds no change.
                        switch (m){
                            case 1:
                            case 2:
                                list = new DJICameraSettingsDef.CameraShutterSpeed[]{
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_8000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_6400,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_5000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_4000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_3200,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2500,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1600,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1250,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_800,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_640,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_500,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_400,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_320,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_240,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_200,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_160,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_120,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_100,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_80,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_60,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_50,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_40,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_30,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_25
                                };
                                break;
                            // Differs from the list for codes 1 and 2 only by lacking
                            // ShutterSpeed1_25. Moving between code 3 and code 1 changes the
                            // length from 25 to 26, so listeners are told.
                            case 3:
                                list = new DJICameraSettingsDef.CameraShutterSpeed[]{
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_8000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_6400,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_5000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_4000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_3200,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2500,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1600,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1250,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_800,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_640,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_500,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_400,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_320,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_240,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_200,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_160,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_120,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_100,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_80,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_60,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_50,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_40,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_30
                                };
                                break;
                            // Also drops ShutterSpeed1_40 and ShutterSpeed1_30. Moving from code 3
                            // to code 4 therefore shortens the list by two.
                            case 4:
                            case 5:
                                list = new DJICameraSettingsDef.CameraShutterSpeed[]{
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_8000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_6400,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_5000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_4000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_3200,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2500,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1600,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1250,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_800,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_640,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_500,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_400,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_320,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_240,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_200,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_160,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_120,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_100,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_80,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_60,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_50
                                };
                                break;
                            // Also drops ShutterSpeed1_50, leaving ShutterSpeed1_60 as the slowest
                            // entry. Every video list here starts at ShutterSpeed1_8000.
                            case 6:
                                list = new DJICameraSettingsDef.CameraShutterSpeed[]{
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_8000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_6400,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_5000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_4000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_3200,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2500,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_2000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1600,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1250,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_1000,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_800,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_640,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_500,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_400,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_320,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_240,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_200,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_160,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_120,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_100,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_80,
                                        DJICameraSettingsDef.CameraShutterSpeed.ShutterSpeed1_60
                                };
                                break;
                        }
                    }
                }
            }
            // Example: going from photo mode to record mode with code 6 shrinks the list from 51
            // entries to 22. The lengths differ, so this comparison fails and listeners are told.
            if (isEqualsArray(list, mRangeList)) {
                return;
            }
            mRangeList = list;
            if (DJICameraParameters.this.mDJICameraParametersListeners != null &&
                    DJICameraParameters.this.mDJICameraParametersListeners.size() > 0) {
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DJICameraParametersListener l : DJICameraParameters.this
                                .mDJICameraParametersListeners) {
                            // Listeners receive null whenever exposure mode leaves S and M, or
                            // camera mode leaves TAKEPHOTO and RECORD.
                            l.onCameraShutterSpeedRangeChange(mRangeList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Owns the camera-mode range. It depends only on camera type, and only the state-info handler
     * refreshes it.
     */
    private class CameraModeRange {
        public DJICameraSettingsDef.CameraMode[] mRangeList;

        public CameraModeRange() {
            // During construction this switch runs on whatever camera type the state-info
            // singleton holds. The rule for null described below applies here too.
            updateValue();
        }

        /**
         * Builds a new list from the state-info camera type alone. Camera mode, exposure mode and
         * product type play no part.
         */
        private void updateValue() {
            DJICameraSettingsDef.CameraMode[] list = null;
            DataCameraGetPushStateInfo info = DataCameraGetPushStateInfo.getInstance();
            // This range has no hasCamera() check, so it is computed even when hasCamera() is false. A null camera
            // type throws NullPointerException from the switch, and types not listed leave the
            // range null.
            switch (info.getCameraType()) {
                // Every type in this group shares one four-mode list. Moving between two of them
                // builds equal arrays and posts nothing.
                case DJICameraTypeFC350:
                case DJICameraTypeFC300X:
                case DJICameraTypeFC550Raw:
                case DJICameraTypeFC330X:
                case DJICameraTypeFC300XW:
                    // These types get all four modes. FC550 below lacks MediaDownload, and the
                    // FC260 group lacks Playback.
                    list = new DJICameraSettingsDef.CameraMode[]{
                            DJICameraSettingsDef.CameraMode.ShootPhoto,
                            DJICameraSettingsDef.CameraMode.RecordVideo,
                            DJICameraSettingsDef.CameraMode.Playback,
                            DJICameraSettingsDef.CameraMode.MediaDownload
                    };
                    break;
                // FC550 alone uses this three-mode list. FC550Raw is in the four-mode group above,
                // so switching between the two changes the length from 3 to 4.
                case DJICameraTypeFC550:
                    list = new DJICameraSettingsDef.CameraMode[]{
                            DJICameraSettingsDef.CameraMode.ShootPhoto,
                            DJICameraSettingsDef.CameraMode.RecordVideo,
                            DJICameraSettingsDef.CameraMode.Playback
                    };
                    break;
                // Tau640 and Tau336 appear in no other range's camera-type test. For them the ISO,
                // video and aperture ranges stay null, while exposure mode falls to the three-mode
                // default.
                case DJICameraTypeFC260:
                case DJICameraTypeFC300S:
                case DJICameraTypeTau640:
                case DJICameraTypeTau336:
                    list = new DJICameraSettingsDef.CameraMode[]{
                            DJICameraSettingsDef.CameraMode.ShootPhoto,
                            DJICameraSettingsDef.CameraMode.RecordVideo,
                            DJICameraSettingsDef.CameraMode.MediaDownload
                    };
                    break;
            }
            // Example: switching from FC300X to FC260 keeps 3 as the list length? No: it goes from
            // 4 entries to 3, so the arrays differ and listeners are told.
            if (isEqualsArray(list, mRangeList)) {
                return;
            }
            mRangeList = list;
            if (DJICameraParameters.this.mDJICameraParametersListeners != null &&
                    DJICameraParameters.this.mDJICameraParametersListeners.size() > 0) {
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DJICameraParametersListener l : DJICameraParameters.this
                                .mDJICameraParametersListeners) {
                            l.onCameraModeRangeChange(mRangeList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Owns the video range. Its entries are VideoResolutionFps objects, so it uses
     * isEqualsFpsArray instead of isEqualsArray.
     */
    private class CameraVideoResolutionAndFrameRateRange {
        public VideoResolutionFps[] mRangeList;

        public CameraVideoResolutionAndFrameRateRange() {
            // The first result is stored during construction. Nothing is posted, because the
            // listener list is still empty.
            updateValue();
        }

        /**
         * Reads camera type and video standard on every call, and reads product type for the FC350
         * branch. It creates new entry objects every time, so only the content comparison below
         * can suppress repeats.
         */
        private void updateValue() {
            VideoResolutionFps[] list = null;

            DataCameraGetPushStateInfo info = DataCameraGetPushStateInfo.getInstance();
            // Video standard 1 picks the first list in every case, and any other value picks the
            // second. The first family uses 30 and 60 fps and the second uses 25 and 50; 24, 48
            // and 120 fps appear in both. 4096x2160 carries only 24 fps under standard 1, but 25
            // and 24 otherwise. Like the camera-mode range, this range is computed without the hasCamera()
            // check.
            int standard = DataCameraGetPushShotParams.getInstance().getVideoStandard();
            dji.midware.a.PlatformManager.PlatformType productType = dji.midware.a.PlatformManager.getInstance().getPlatformType();

            // A null camera type throws NullPointerException from this switch. Unlisted types
            // leave the range null.
            switch (info.getCameraType()) {
                // Tops out at 2704X1520 and has 8 entries under either standard.
                case DJICameraTypeFC260:
                    if (standard == 1) {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    } else {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    }
                    break;
                // Under standard 1 the 2704X1520 entries are 25 and 24 fps, the same as in the
                // other list. Only the 1920x1080 and 1280x720 rates differ between the two lists,
                // and each list has 10 entries.
                case DJICameraTypeFC300S:
                    if (standard == 1) {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    } else {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    }
                    break;
                // FC300X and FC300XW share these lists: 13 entries under standard 1 and 14
                // otherwise, starting at 4096x2160.
                case DJICameraTypeFC300X:
                case DJICameraTypeFC300XW:
                    if (standard == 1) {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    } else {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    }
                    break;
                // The FC300X lists with 1920x1080 at 120 fps added in front of that resolution's
                // other rates. That gives 14 entries under standard 1 and 15 otherwise.
                case DJICameraTypeFC330X:
                    if (standard == 1) {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_120fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    } else {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_120fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    }
                    break;
                case DJICameraTypeFC350:
                    // FC350 alone depends on product type. Inspire gets the OSMO list without
                    // 1920x1080 at 120 fps, and any other product type leaves the range null.
                    // productType is read for every camera but switched on only here, so a null
                    // value throws only for FC350.
                    switch (productType) {
                        // On OSMO, FC350 carries the same pairs in the same order as FC330X.
                        // Moving between those two cameras on the same standard therefore compares
                        // equal and posts nothing.
                        case OSMO:
                                if (standard == 1) {
                                    list = new VideoResolutionFps[]{
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_120fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                                    };
                                } else {
                                    list = new VideoResolutionFps[]{
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_120fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                                    };
                                }
                                break;
                        // On Inspire, FC350 carries the same pairs in the same order as FC300X, 13
                        // or 14 entries depending on the standard.
                        case Inspire:
                                if (standard == 1) {
                                    list = new VideoResolutionFps[]{
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)

                                    };
                                } else {
                                    list = new VideoResolutionFps[]{
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                            new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                                    };
                                }
                                break;
                        }
                    // Leaves the outer switch. With a product type other than OSMO or Inspire, the
                    // inner switch matched nothing and list is still null here.
                    break;
                // FC550 and FC550Raw have no 1280x720 entries. Standard 1 gives 9 entries and the
                // other standard gives 10, because 4096x2160 has only 24 fps under standard 1.
                case DJICameraTypeFC550:
                case DJICameraTypeFC550Raw:
                    // Under standard 1, 3840x2160 comes at 24 fps before 30, the reverse of the
                    // FC300X order. Because isEqualsFpsArray checks order, this order is part of
                    // what listeners see as the range.
                    if (standard == 1) {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_60fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_30fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    } else {
                        list = new VideoResolutionFps[]{
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_2704X1520, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps),

                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_50fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_48fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_25fps),
                                new VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080, DJICameraSettingsDef.CameraVideoFrameRate.FrameRate_24fps)
                        };
                    }
                    break;

            }
            // Uses the content comparison. A shot-params event that changes neither the standard
            // nor the camera rebuilds identical pairs and posts nothing.
            if (isEqualsFpsArray(list, mRangeList)) {
                return;
            }
            mRangeList = list;
            if (DJICameraParameters.this.mDJICameraParametersListeners != null &&
                    DJICameraParameters.this.mDJICameraParametersListeners.size() > 0) {
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DJICameraParametersListener l : DJICameraParameters.this
                                .mDJICameraParametersListeners) {
                            // Listeners receive the array stored when the Runnable runs. Its
                            // entries are the objects created when the range last changed.
                            l.onCameraVideoResolutionAndFrameRateRangeChange(mRangeList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Owns the aperture range. Camera type and exposure mode decide it, and the state-info and
     * shot-params handlers refresh it.
     */
    private class CameraApertureRange {
        public DJICameraSettingsDef.CameraAperture[] mRangeList;

        public CameraApertureRange() {
            // The first result is stored during construction. No listener exists yet, so nothing
            // is posted.
            updateValue();
        }

        private void updateValue() {
            DJICameraSettingsDef.CameraAperture[] list = null;
            // hasCamera() is tested first, so with no camera neither camera type nor exposure mode
            // is read for this range.
            if (dji.midware.a.PlatformManager.getInstance().hasCamera()) {
                DataCameraGetPushStateInfo.CameraType t = DataCameraGetPushStateInfo.getInstance().getCameraType();
                DataCameraSetExposureMode.ExposureMode mode = DataCameraGetPushShotParams.getInstance().getExposureMode();
                // Apertures exist only for FC550 and FC550Raw under exposure mode DataCameraSetExposureMode.ExposureMode.M or
                // DataCameraSetExposureMode.ExposureMode.A. Every other case, including a false hasCamera(), leaves the range null. The
                // list has 21 stops, from F_1p7 up to F_16p0.
                if (t == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550 || t == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550Raw) {
                    // Exposure modes S and any others fail this test, and list stays null even on
                    // FC550.
                    if (DataCameraSetExposureMode.ExposureMode.M == mode || DataCameraSetExposureMode.ExposureMode.A == mode) {
                        list = new DJICameraSettingsDef.CameraAperture[]{
                                DJICameraSettingsDef.CameraAperture.F_1p7,
                                DJICameraSettingsDef.CameraAperture.F_1p8,
                                DJICameraSettingsDef.CameraAperture.F_2p0,
                                DJICameraSettingsDef.CameraAperture.F_2p2,
                                DJICameraSettingsDef.CameraAperture.F_2p5,
                                DJICameraSettingsDef.CameraAperture.F_2p8,
                                DJICameraSettingsDef.CameraAperture.F_3p2,
                                DJICameraSettingsDef.CameraAperture.F_3p5,
                                DJICameraSettingsDef.CameraAperture.F_4p0,
                                DJICameraSettingsDef.CameraAperture.F_4p5,
                                DJICameraSettingsDef.CameraAperture.F_5p0,
                                DJICameraSettingsDef.CameraAperture.F_5p6,
                                DJICameraSettingsDef.CameraAperture.F_6p3,
                                DJICameraSettingsDef.CameraAperture.F_7p1,
                                DJICameraSettingsDef.CameraAperture.F_8p0,
                                DJICameraSettingsDef.CameraAperture.F_9p0,
                                DJICameraSettingsDef.CameraAperture.F_10p0,
                                DJICameraSettingsDef.CameraAperture.F_11p0,
                                DJICameraSettingsDef.CameraAperture.F_13p0,
                                DJICameraSettingsDef.CameraAperture.F_14p0,
                                DJICameraSettingsDef.CameraAperture.F_16p0
                        };
                    }
                }
            }
            // Example: switching exposure mode from M to A rebuilds the same 21 constants, so
            // nothing is posted. Switching to S turns the range null, and listeners receive null.
            if (isEqualsArray(list, mRangeList)) {
                return;
            }
            mRangeList = list;
            if (DJICameraParameters.this.mDJICameraParametersListeners != null &&
                    DJICameraParameters.this.mDJICameraParametersListeners.size() > 0) {
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DJICameraParametersListener l : DJICameraParameters.this
                                .mDJICameraParametersListeners) {
                            l.onCameraApertureRangeChange(mRangeList);
                        }
                    }
                });
            }
        }
    }

    /**
     * remove a listener to receive DJICamera parameters's changed
     * @param listener DJICameraParametersListener
     */
    public void removeListener(DJICameraParametersListener listener) {
        // Iterates the shared list directly. A null argument matches only a null entry, and an
        // unknown listener leaves the list unchanged.
        for (DJICameraParametersListener l : mDJICameraParametersListeners) {
            // Compares by identity (==), not equals(). A different object that is equal to a
            // registered listener is never removed.
            if (listener == l) {
                // Breaking straight after remove keeps the enhanced for loop from throwing
                // ConcurrentModificationException on its next step. Matching is by identity and
                // only the first occurrence goes, so a listener added twice stays registered once.
                mDJICameraParametersListeners.remove(l);
                break;
            }
        }
    }

    /**
     * remove all listener that add to this DJICameraParameters instance
     */
    public void removeAllListener() {
        // Removes every entry, duplicates included. The ranges keep updating, but nobody is told.
        mDJICameraParametersListeners.clear();
    }

    /**
     * Call this function while your app is destroying.
     */
    public void destroy() {
        // After this no range is refreshed, and the getters keep returning the last computed
        // arrays. The singleton itself stays until onDestroy().
        mInnerEventBus.destroy();
    }

    /**
     * Pairs one resolution with one frame rate. The fields are public and mutable, and the class
     * keeps Object's identity-based equals, so two instances holding the same pair are not equal.
     */
    public static class VideoResolutionFps {
        /**
         * Public and read directly by isEqualsFpsArray. Reassigning it on an element of an array a
         * caller holds changes what the next comparison sees, because callers and listeners get
         * the stored array itself.
         */
        public DJICameraSettingsDef.CameraVideoResolution resolution;
        public DJICameraSettingsDef.CameraVideoFrameRate fps;

        /**
         * Stores both arguments as given, with no null check. Null fields still compare by
         * reference in isEqualsFpsArray.
         */
        public VideoResolutionFps(DJICameraSettingsDef.CameraVideoResolution res, DJICameraSettingsDef
                .CameraVideoFrameRate frameRate) {
            this.resolution = res;
            this.fps = frameRate;
        }
        /**
         * Joins resolution and frame rate with ", ". Throws NullPointerException if either field
         * is null.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(this.resolution.toString());
            builder.append(", ");
            builder.append(this.fps.toString());
            return builder.toString();
        }
    }

    /**
     * Separate from the outer class, so that destroy() can end its EventBus subscription while the
     * singleton lives on. EventBus finds its handlers by the onEventBackgroundThread method name
     * and the parameter type.
     */
    public class InnerEventBus {

        public InnerEventBus() {
            // Registering in the constructor means each new outer instance adds one more
            // subscriber. Only destroy() removes it.
            EventBus.getDefault().register(this);
        }

        public void destroy() {

            // After this, none of the three handlers runs for this object. The ranges stay as last
            // computed.
            EventBus.getDefault().unregister(this);
        }

        /**
         * EventBus calls onEventBackgroundThread methods off the posting thread, one overload per
         * posted event type. A state-info event recomputes all seven ranges, and it is the only
         * event that refreshes the exposure-compensation, exposure-mode and camera-mode ranges.
         * Each updateValue notifies only if its own range changed. The calls go through
         * getInstance() rather than the enclosing instance, so they act on whichever instance is
         * current.
         */
        public void onEventBackgroundThread(DataCameraGetPushStateInfo info) {
            // The ranges update one after another in this order. Each one that changed posts its
            // own Runnable, so one event can lead to several callbacks, handed to the dispatcher
            // in this call order.
            DJICameraParameters.getInstance().mCameraISORange.updateValue();
            DJICameraParameters.getInstance().mCameraExposureCompensationRange.updateValue();
            DJICameraParameters.getInstance().mCameraExposureModeRange.updateValue();
            DJICameraParameters.getInstance().mCameraShutterSpeedRange.updateValue();
            DJICameraParameters.getInstance().mCameraModeRange.updateValue();
            // The video range reads product type only for FC350. A product-type change therefore
            // reaches it only through this handler or the shot-params one.
            DJICameraParameters.getInstance().mCameraVideoResolutionAndFrameRateRange.updateValue();
            DJICameraParameters.getInstance().mCameraApertureRange.updateValue();
        }
        /**
         * Only the shutter-speed range is refreshed here. The exposure-compensation and video
         * ranges also read product type, but they wait for a state-info or shot-params event.
         */
        public void onEventBackgroundThread(dji.midware.a.PlatformManager.PlatformType productType) {
            // Shutter speed reads no product type. Any product-type event rebuilds it from
            // exposure mode, camera mode and the frame-rate code, and usually compares equal.
            DJICameraParameters.getInstance().mCameraShutterSpeedRange.updateValue();
        }

        /**
         * Exposure mode, the video frame-rate code and the video standard come from
         * DataCameraGetPushShotParams, so the four ranges that read them are recomputed here. The
         * camera-mode, exposure-mode and exposure-compensation ranges read none of them.
         */
        public void onEventBackgroundThread(DataCameraGetPushShotParams params) {
            // ISO reads exposure mode, so a switch into or out of M, for example, can change its
            // length here.
            DJICameraParameters.getInstance().mCameraISORange.updateValue();
            DJICameraParameters.getInstance().mCameraShutterSpeedRange.updateValue();
            DJICameraParameters.getInstance().mCameraApertureRange.updateValue();
            // A change in video standard reaches the video range through this line, and the
            // content comparison stops repeats.
            DJICameraParameters.getInstance().mCameraVideoResolutionAndFrameRateRange.updateValue();
        }
    }

    /**
     * Each callback receives the stored array for its range, only after a comparison reports a
     * change. The array may be null when the range no longer applies, and the ISO range may also
     * be empty.
     */
    public interface DJICameraParametersListener {
        /**
         * Receives null, a zero-length array, or a list that may end in Auto.
         */
        void onCameraISORangeChange(DJICameraSettingsDef.CameraISO[] list);
        /**
         * Receives either null or the fixed 19-step list, from N_3_0 to P_3_0.
         */
        void onCameraExposureCompensationRangeChange(DJICameraSettingsDef
                .CameraExposureCompensation[] list);

        /**
         * Receives null only after hasCamera() becomes false. Otherwise it receives three or four
         * modes.
         */
        void onCameraExposureModeRangeChange(DJICameraSettingsDef.CameraExposureMode[] list);

        /**
         * Receives null whenever exposure mode leaves S and M, or the frame-rate code is outside 1
         * to 6 while recording.
         */
        void onCameraShutterSpeedRangeChange(DJICameraSettingsDef.CameraShutterSpeed[] list);

        /**
         * Receives null for camera types outside the three groups. This range can change even
         * while hasCamera() is false.
         */
        void onCameraModeRangeChange(DJICameraSettingsDef.CameraMode[] list);

        /**
         * The entries are new objects each time the range changes, so compare them by their
         * resolution and fps fields.
         */
        void onCameraVideoResolutionAndFrameRateRangeChange(VideoResolutionFps[] list);

        /**
         * Receives either null or the fixed 21-stop list. It changes only on FC550 and FC550Raw,
         * when the exposure mode moves into or out of M and A.
         */
        void onCameraApertureRangeChange(DJICameraSettingsDef.CameraAperture[] list);
    }

}
