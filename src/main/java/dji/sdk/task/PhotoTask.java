/*
 * Takes one photo, or an interval series, with an aircraft camera and reports the outcome to
 * TaskManager. start finds the camera and registers six camera-key listeners. Every key change
 * calls refreshState, which rebuilds a SystemState and runs checkState: SD card checks, stopping
 * video recording, and switching to photo mode. In photo mode, the single or interval handler
 * starts shooting once, guarded by pending. This runs through a callback chain: interval settings,
 * shoot-photo mode, then the shot, which sets photoInProgress. Later states finish the task when
 * the drop in available captures, or the camera's shooting flags, show the work is done.
 */
package dji.sdk.task;

import android.support.annotation.Nullable;

import dji.common.camera.SettingsDefinitions;
import dji.common.camera.SystemState;
import dji.sdk.base.DJICameraError;
import dji.common.error.DJIError;
import dji.common.error.DJISDKError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.key.CameraKey;
import dji.sdk.key.KeyManager;
import dji.sdk.key.callback.KeyListener;
import dji.sdk.task.TaskManager;
import dji.sdk.task.error.TaskErrors;
import dji.sdk.camera.Camera;
import dji.sdk.base.BaseProduct;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotoTask extends Task {
    /**
     * SINGLE comes from the no-argument constructor and CONTINOUS from the count-and-interval one;
     * handleState and startShooting branch on it.
     */
    private enum ShootMode {
        SINGLE, CONTINOUS
    }

    private KeyListener modeListener;
    private KeyListener singlePhotoListener;
    private KeyListener intervalPhotoListener;
    private KeyListener storingPhotoListener;
    private KeyListener recordingListener;
    private KeyListener captureCountListener;

    /**
     * These four flags are set up again by initFlags in each constructor. Of them, only
     * photoInProgress and pending are read or written further down.
     */
    private AtomicBoolean ready;
    private AtomicBoolean idle;
    private AtomicBoolean photoInProgress;
    private AtomicBoolean pending;

    /**
     * Number of photos wanted, 1 for a single shot; in interval mode checkParameters also lets 0
     * through.
     */
    private int photoCount;
    /**
     * Seconds between interval shots; it stays 0 for a single shot, where it is never checked.
     */
    private int intervalSeconds;
    private Camera camera;
    private ShootMode shootMode;
    private boolean active;
    /**
     * Available-capture count on the SD card when the listeners are registered; the drop from it
     * to lastCaptureCount tells how many photos were stored.
     */
    private long initialCaptureCount;
    /**
     * Available-capture count, read again on every refreshState.
     */
    private long lastCaptureCount;
    private WeakReference<PhotoTask> taskRef;

    private void initFlags() {
        ready = new AtomicBoolean(true);
        idle = new AtomicBoolean(true);
        photoInProgress = new AtomicBoolean(false);
        pending = new AtomicBoolean(false);
    }

    public PhotoTask() {
        initFlags();
        shootMode = ShootMode.SINGLE;
        photoCount = 1;
    }

    /**
     * Stores the values without checking them; checkParameters and checkPhotoParams validate them
     * later.
     */
    public PhotoTask(int photoCount, int intervalSeconds) {
        initFlags();
        this.shootMode = ShootMode.CONTINOUS;
        this.photoCount = photoCount;
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * Only an aircraft yields a camera here; any other product leaves it null, and startCapture
     * then reports DEVICE_NOT_FOUND.
     */
    private Camera findCamera() {
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        Camera camera = null;
        if (product instanceof DJIAircraft) {
            camera = ((DJIAircraft) product).getCamera();
        }
        return camera;
    }

    private void startCapture() {
        camera = findCamera();
        if (camera != null) {
            // Set before registerListeners, whose first refreshState can already start callbacks
            // that read it.
            taskRef = new WeakReference<PhotoTask>(this);
            registerListeners();
            setRunning(true);
        } else {
            TaskManager.getInstance().onStartFailed(this, DJISDKError.DEVICE_NOT_FOUND);
        }
    }

    private DJIError checkPhotoParams() {
        SettingsDefinitions.PhotoFileFormat fileFormat = (SettingsDefinitions.PhotoFileFormat) KeyManager.getInstance().getValue(CameraKey.create("PhotoFileFormat"));
        // The allowed interval depends on the current file format: JPEG takes 2 to 30 seconds, any
        // other format 10 to 30. A 5 second interval passes checkParameters but fails here when
        // the format is not JPEG.
        if (fileFormat == SettingsDefinitions.PhotoFileFormat.JPEG) {
            if (intervalSeconds < 2.0 || intervalSeconds > 30) {
                return TaskErrors.INVALID_INTERVAL;
            }
        } else {
            if (intervalSeconds < 10.0 || intervalSeconds > 30)
                return TaskErrors.INVALID_INTERVAL;
        }
        return null;
    }

    /**
     * The inserted check comes first, so a missing card reports CAMERA_NO_SDCARD rather than
     * full. A card that cannot hold photoCount more shots counts as full. With photoCount 5 and 3
     * captures left, it returns SD_CARD_FULL.
     */
    private DJIError checkSdCard() {
        boolean sdCardInserted = (Boolean) KeyManager.getInstance().getValue(CameraKey.create("SDCardIsInserted"));
        boolean sdCardFull = (Boolean) KeyManager.getInstance().getValue(CameraKey.create("SDCardIsFull"));
        long availableCaptureCount = (Long) KeyManager.getInstance().getValue(CameraKey.create("SDCardAvailableCaptureCount"));
        if (!sdCardInserted) {
            return DJICameraError.CAMERA_NO_SDCARD;
        } else if (!sdCardFull && availableCaptureCount >= photoCount) {
            return null;
        }
        return DJICameraError.SD_CARD_FULL;
    }

    /**
     * Success does nothing here. The Mode listener's next refreshState carries on once the camera
     * reports SHOOT_PHOTO, while a failure ends the task with the camera's error.
     */
    private void switchToPhotoMode(SystemState state) {
        camera.setMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError != null) {
                    TaskManager.getInstance().onFinished(taskRef.get(), djiError);
                    if (taskRef.get() != null) {
                        taskRef.get().unregisterListeners();
                        taskRef.get().setRunning(false);
                    }
                }
            }
        });
    }

    /**
     * Sets SINGLE or INTERVAL shoot-photo mode to match shootMode. On success it goes on to
     * stopShooting, which takes the shot.
     */
    private void startShooting() {
        SettingsDefinitions.ShootPhotoMode mode = SettingsDefinitions.ShootPhotoMode.SINGLE;
        if (shootMode == ShootMode.CONTINOUS) {
            mode = SettingsDefinitions.ShootPhotoMode.INTERVAL;
        }
        camera.setShootPhotoMode(mode, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError != null) {
                    if (taskRef.get() != null) {
                        taskRef.get().unregisterListeners();
                        taskRef.get().setRunning(false);
                        TaskManager.getInstance().onFinished(taskRef.get(), djiError);
                    }
                } else {
                    if (taskRef.get() != null) {
                        taskRef.get().stopShooting();
                    }
                }
            }
        });
    }

    /**
     * Calls startShootPhoto. Success sets photoInProgress, which turns later states into
     * completion checks and stops the SD card checks; a failure ends the task with the error.
     */
    private void stopShooting() {
        camera.startShootPhoto(new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError != null) {
                    if (taskRef.get() != null) {
                        taskRef.get().unregisterListeners();
                        taskRef.get().setRunning(false);
                    }
                    TaskManager.getInstance().onFinished(taskRef.get(), djiError);
                } else {
                    if (taskRef.get() != null) {
                        taskRef.get().photoInProgress.set(true);
                    }
                }
            }
        });
    }

    private void handleState(SystemState state) {
        if (checkState(state)) {
            if (shootMode == ShootMode.SINGLE) {
                handleSinglePhoto(state);
            } else {
                handleIntervalPhoto(state);
            }
        }
    }

    /**
     * 拍照前相机的重置状态
     *
     * @param state 相机的当前状态
     * @return 如果状态已重置，则为true；否则为false。
     */
    private boolean checkState(SystemState state) {
        // 检查并处理相机错误
        DJIError djiError = photoInProgress.get() ? null : checkSdCard();
        // The SD card is checked only before shooting begins. Once photoInProgress is set, the
        // available count falls with each shot: with photoCount 5 and 6 captures free, two shots
        // would leave 4, and checkSdCard would report SD_CARD_FULL.
        if (djiError != null) {
            unregisterListeners();
            setRunning(false);
            TaskManager.getInstance().onFinished(this, djiError);
            return false;
        }
        //如果相机是录制状态
        if (state.getMode() == SettingsDefinitions.CameraMode.RECORD_VIDEO) {
            // While recording, only a stop is requested and its result is ignored; the IsRecording
            // change then brings a new refreshState that reaches the mode switch.
            if (state.isRecording()) {
                camera.stopRecordVideo(null);
            } else {
                //已经停止录制，并且进行相机切换寻道拍照模式
                switchToPhotoMode(state);
            }
            // False skips shooting on this pass; the handlers run only for a later state that is
            // already in SHOOT_PHOTO.
            return false;
        } else if (state.getMode() != SettingsDefinitions.CameraMode.SHOOT_PHOTO) {
            //将其设置为拍摄照片
            switchToPhotoMode(state);
            return false;
        }
        return true;
    }

    private void handleSinglePhoto(SystemState state) {
        if (photoInProgress.get()) {
            //检查拍照是否完成
            if (initialCaptureCount - lastCaptureCount > 0 || !state.isShootingSinglePhoto()) {
                unregisterListeners();
                setRunning(false);
                TaskManager.getInstance().onFinished(this, null);
            }
        } else if (pending.compareAndSet(false, true)) {
            startShooting();
        }
    }

    private void handleIntervalPhoto(SystemState state) {
        // The interval is checked against the file format on every state, so a format change while
        // the task runs can end it with INVALID_INTERVAL.
        DJIError djiError = checkPhotoParams();
        if (djiError != null) {
            unregisterListeners();
            setRunning(false);
            TaskManager.getInstance().onFinished(this, djiError);
            return;
        }
        if (photoInProgress.get()) {//检查拍照是否完成
            //检查相机是否处于拍照完成状态
            // a count of 0 goes on until the camera stops shooting
            if (photoCount > 0 && initialCaptureCount - lastCaptureCount == photoCount || !state.isShootingIntervalPhoto()) {
                unregisterListeners();
                setRunning(false);
                TaskManager.getInstance().onFinished(this, null);
            }
        } else if (pending.compareAndSet(false, true)) {
            // Interval runs store the count and interval first; that callback then calls
            // startShooting, so both modes share the rest of the chain.
            startIntervalShoot();
        }
    }

    private void startIntervalShoot() {
        SettingsDefinitions.PhotoTimeIntervalSettings settings = new SettingsDefinitions.PhotoTimeIntervalSettings(photoCount, intervalSeconds);
        camera.setPhotoTimeIntervalSettings(settings, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError != null) {
                    if (taskRef.get() != null) {
                        taskRef.get().unregisterListeners();
                        taskRef.get().setRunning(false);
                    }
                    TaskManager.getInstance().onFinished(taskRef.get(), djiError);
                } else {
                    if (taskRef.get() != null) {
                        taskRef.get().startShooting();
                    }
                }
            }
        });
    }

    /**
     * Every listener calls this, whichever key changed, so each decision uses a fresh read of all
     * six keys.
     */
    private void refreshState() {
        SettingsDefinitions.CameraMode mode = (SettingsDefinitions.CameraMode) KeyManager.getInstance().getValue(CameraKey.create("Mode"));
        boolean isShootingSinglePhoto = (Boolean) KeyManager.getInstance().getValue(CameraKey.create("IsShootingSinglePhoto"));
        boolean isShootingIntervalPhoto = (Boolean) KeyManager.getInstance().getValue(CameraKey.create("IsShootingIntervalPhoto"));
        boolean isStoringPhoto = (Boolean) KeyManager.getInstance().getValue(CameraKey.create("IsStoringPhoto"));
        boolean recording = (Boolean) KeyManager.getInstance().getValue(CameraKey.create("IsRecording"));
        lastCaptureCount = (Long) KeyManager.getInstance().getValue(CameraKey.create("SDCardAvailableCaptureCount"));
        SystemState systemState = new SystemState.Builder().mode(mode).isShootingSinglePhoto(isShootingSinglePhoto)
                .isShootingIntervalPhoto(isShootingIntervalPhoto).isPhotoStoring(isStoringPhoto).isRecording(recording)
                .build();
        handleState(systemState);
    }

    private void registerListeners() {
        modeListener = new KeyListener() {
            @Override
            public void onValueChange(@Nullable Object oldValue, @Nullable Object newValue) {
                if (taskRef.get() != null)
                    taskRef.get().refreshState();
            }
        };
        singlePhotoListener = new KeyListener() {
            @Override
            public void onValueChange(@Nullable Object oldValue, @Nullable Object newValue) {
                if (taskRef.get() != null)
                    taskRef.get().refreshState();
            }
        };
        intervalPhotoListener = new KeyListener() {
            @Override
            public void onValueChange(@Nullable Object oldValue, @Nullable Object newValue) {
                if (taskRef.get() != null)
                    taskRef.get().refreshState();
            }
        };
        storingPhotoListener = new KeyListener() {
            @Override
            public void onValueChange(@Nullable Object oldValue, @Nullable Object newValue) {
                if (taskRef.get() != null)
                    taskRef.get().refreshState();
            }
        };
        recordingListener = new KeyListener() {
            @Override
            public void onValueChange(@Nullable Object oldValue, @Nullable Object newValue) {
                if (taskRef.get() != null)
                    taskRef.get().refreshState();
            }
        };
        captureCountListener = new KeyListener() {
            @Override
            public void onValueChange(@Nullable Object oldValue, @Nullable Object newValue) {
                if (taskRef.get() != null)
                    taskRef.get().refreshState();
            }
        };
        // The baseline is read before any listener is added and before the first refreshState, so
        // no shot from this task is already counted in it.
        initialCaptureCount = (Long) KeyManager.getInstance().getValue(CameraKey.create("SDCardAvailableCaptureCount"));
        KeyManager.getInstance().addListener(CameraKey.create("Mode"), modeListener);
        KeyManager.getInstance().addListener(CameraKey.create("IsShootingSinglePhoto"), singlePhotoListener);
        KeyManager.getInstance().addListener(CameraKey.create("IsShootingIntervalPhoto"), intervalPhotoListener);
        KeyManager.getInstance().addListener(CameraKey.create("IsStoringPhoto"), storingPhotoListener);
        KeyManager.getInstance().addListener(CameraKey.create("IsRecording"), recordingListener);
        KeyManager.getInstance().addListener(CameraKey.create("SDCardAvailableCaptureCount"), captureCountListener);
        // Runs the first check at once instead of waiting for a key to change.
        refreshState();
    }

    /**
     * Removes all six listeners; it runs on every finishing path and from stop.
     */
    private void unregisterListeners() {
        KeyManager.getInstance().removeListener(modeListener);
        KeyManager.getInstance().removeListener(singlePhotoListener);
        KeyManager.getInstance().removeListener(intervalPhotoListener);
        KeyManager.getInstance().removeListener(storingPhotoListener);
        KeyManager.getInstance().removeListener(recordingListener);
        KeyManager.getInstance().removeListener(captureCountListener);
    }

    @Override
    public void start() {
        startCapture();
    }

    @Override
    public boolean isPausable() {
        return false;
    }

    @Override
    public void stop() {
        // Only a task that has begun shooting asks the camera to stop. Listeners are removed
        // whether the stop succeeds or not, and a failure goes to onStopFailed without clearing
        // the running flag.
        if (photoInProgress.get()) {
            camera.stopShootPhoto(new DJIBaseComponent.DJICompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (taskRef.get() != null) {
                        taskRef.get().unregisterListeners();
                    }
                    if (djiError != null) {
                        TaskManager.getInstance().onStopFailed(taskRef.get(), djiError);
                    } else {
                        if (taskRef.get() != null) {
                            taskRef.get().setRunning(false);
                            TaskManager.getInstance().onFinished(taskRef.get(), null);
                        }

                    }
                }
            });
        } else {
            unregisterListeners();
            setRunning(false);
            TaskManager.getInstance().onFinished(this, null);
        }
    }

    @Override
    public DJIError checkParameters() {
        // Only interval runs are checked, and a photoCount of 0 passes. The 2 to 30 second range
        // matches JPEG, and checkPhotoParams later narrows it for other formats.
        if (shootMode == ShootMode.CONTINOUS) {
            if (photoCount < 0) {
                return TaskErrors.INVALID_PHOTO_COUNT;
            } else if (intervalSeconds < 2 || intervalSeconds > 30) {
                return TaskErrors.INVALID_INTERVAL;
            }
        }
        return null;
    }
}
