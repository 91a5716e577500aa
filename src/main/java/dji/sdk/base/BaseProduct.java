/*
 * Models one connected product as a set of components whose classes are chosen from the platform,
 * gimbal, remote and drone types that PlatformManager and DataOsdGetPushCommon report. The
 * constructor builds the set once without notifications, registers with VersionManager and the
 * default EventBus, and wires the diagnostics handlers to one shared update listener. Each
 * DJISDKManager event on the bus reruns updateComponent(true), which re-reads connection state and
 * every component type. checkComponent swaps in a new instance only when the needed class changes
 * and posts the change to the listener through DjiCallbackDispatcher. destroy must be called to
 * unregister from the bus and from VersionManager.
 */
package dji.sdk.base;

import dji.common.product.Model;
import dji.internal.analytics.listener.ProductLifecycleListener;
import dji.internal.c.AircraftDiagnosticsHandler;
import dji.internal.c.AirLinkDiagnosticsHandler;
import dji.internal.c.BatteryDiagnosticsHandler;
import dji.internal.c.CameraDiagnosticsHandler;
import dji.internal.c.DiagnosisUpdateListener;
import dji.internal.c.DiagnosticsHandler;
import dji.internal.c.DiagnosticsManager;
import dji.internal.c.ErrorCodeDiagnosticsHandler;
import dji.internal.c.ErrorDiagnosticsHandler;
import dji.internal.c.FlightDiagnosticsHandler;
import dji.internal.c.GeneralDiagnosticsHandler;
import dji.internal.c.GimbalDiagnosticsHandler;
import dji.internal.c.RemoteDiagnosticsHandler;
import dji.internal.c.VersionDiagnosticsHandler;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.internal.version.VersionManager;
import dji.log.DJILogHelper;
import dji.midware.a.PlatformManager;
import dji.midware.a.PlatformManager.AircraftModel;
import dji.midware.a.PlatformManager.GimbalType;
import dji.midware.a.PlatformManager.PlatformType;
import dji.midware.a.PlatformManager.RemoteType;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;
import dji.sdk.AirLink.DJIAirLink;
import dji.sdk.AirLink.DJIAuxLink;
import dji.sdk.airlink.DJIOcuSyncLink;
import dji.sdk.airlink.FoldingDroneAirLink;
import dji.sdk.airlink.InspireAirLink;
import dji.sdk.airlink.M600AirLink;
import dji.sdk.battery.Battery;
import dji.sdk.battery.A3N3Battery;
import dji.sdk.battery.A2Battery;
import dji.sdk.battery.FoldingDroneBattery;
import dji.sdk.battery.InspireBattery;
import dji.sdk.battery.IntelligentBattery;
import dji.sdk.battery.M600Battery;
import dji.sdk.battery.OsmoBattery;
import dji.sdk.battery.PhantomBattery;
import dji.sdk.camera.Camera;
import dji.sdk.camera.CameraComponent;
import dji.sdk.flightcontroller.A3N3FlightController;
import dji.sdk.flightcontroller.InspireFlightController;
import dji.sdk.flightcontroller.M600FlightController;
import dji.sdk.flightcontroller.P4FlightController;
import dji.sdk.flightcontroller.P4PFlightController;
import dji.sdk.flightcontroller.UnknownFlightController;
import dji.sdk.gimbal.Gimbal;
import dji.sdk.gimbal.FoldingDroneGimbal;
import dji.sdk.gimbal.InspireGimbal;
import dji.sdk.gimbal.Inspire2Gimbal;
import dji.sdk.gimbal.OsmoGimbal;
import dji.sdk.gimbal.P3Gimbal;
import dji.sdk.gimbal.P4Gimbal;
import dji.sdk.gimbal.RoninGimbal;
import dji.sdk.handheldcontroller.OSMOHandheldController;
import dji.sdk.handheldcontroller.OSMOMobileHandheldController;
import dji.sdk.MissionManager.MissionManager;
import dji.sdk.mobilerc.MobileRemoteController;
import dji.sdk.remotecontroller.FoldingDroneRemoteController;
import dji.sdk.remotecontroller.InspireRemoteController;
import dji.sdk.remotecontroller.Inspire2RemoteController;
import dji.sdk.remotecontroller.P3P4RemoteController;
import dji.sdk.remotecontroller.P3cRemoteController;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.util.ConnectivityUtil;
import dji.sdksharedlib.cache.SharedCache;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements VersionListener so the constructor can register itself with VersionManager;
 * onVersionChange relays to mVersionCallback.
 */
public class BaseProduct implements VersionManager.VersionListener {

    private static final String TAG = "BaseProduct";

    /**
     * Current component per key, and getters cast straight from here, so each key must hold an
     * instance of the type its getter expects. The AirLink entry may hold null after updateAirLink
     * runs on a platform it does not map.
     */
    protected HashMap<ComponentKey, DJIBaseComponent> mComponentMap;
    /**
     * Only BatteryGroup is used: the full list of battery instances, whose first element is also
     * the Battery entry in mComponentMap.
     */
    protected HashMap<ComponentGroupKey, ArrayList<DJIBaseComponent>> mComponentGroupMap;
    /**
     * Lazy copy of the battery group built by getBatteries; null until a group exists.
     */
    private ArrayList<Battery> batteries = null;
    /**
     * Last connection state seen by checkoutConnectStatus, compared with isConnected to detect a
     * flip.
     */
    protected boolean mIsConnected;
    protected BaseProductListener mProductListener;
    /**
     * Filled in the constructor; every handler shares one update listener that recomputes the
     * diagnostics list from all of them.
     */
    private List<DiagnosticsHandler> diagnosticsHandlers;
    /**
     * Read each time a diagnosis update fires, so a callback set after construction still takes
     * effect.
     */
    private DJIDiagnostics.UpdateDiagnosticsListCallback updateDiagnosticsListCallback;
    protected MissionManager mMissionManager;

    public void setUpdateDiagnosticsListCallback(DJIDiagnostics.UpdateDiagnosticsListCallback updateDiagnosticsListCallback) {
        this.updateDiagnosticsListCallback = updateDiagnosticsListCallback;
    }

    private VersionCallback mVersionCallback;
    private InnerEventBus mInnerEventBus;

    public BaseProduct() {
        mComponentMap = new HashMap<ComponentKey, DJIBaseComponent>();
        mComponentGroupMap = new HashMap<ComponentGroupKey, ArrayList<DJIBaseComponent>>();
        mInnerEventBus = new InnerEventBus();

        mMissionManager = MissionManager.getInstance();
        // Builds the initial components with check false, so nothing is posted; no listener could
        // be set yet anyway, since setBaseProductListener can only run after construction.
        updateComponent(false);
        // Undone by destroy; until then VersionManager keeps a reference to this product.
        VersionManager.getInstance().addVersionListener(this);

        this.diagnosticsHandlers = new ArrayList<DiagnosticsHandler>();
        // One listener shared by all handlers: any handler reporting a change makes
        // DiagnosticsManager rebuild the list from the whole handler list and hand it to whatever
        // callback is set at that moment.
        DiagnosisUpdateListener diagnosisUpdateListener = new DiagnosisUpdateListener() {
            @Override
            public void onDiagnosisUpdate() {
                DiagnosticsManager.getInstance().updateDiagnosticsList(BaseProduct.this.diagnosticsHandlers, BaseProduct.this.updateDiagnosticsListCallback);
            }
        };
        this.diagnosticsHandlers.add(new BatteryDiagnosticsHandler(diagnosisUpdateListener));
        this.diagnosticsHandlers.add(new RemoteDiagnosticsHandler(diagnosisUpdateListener));
        this.diagnosticsHandlers.add(new CameraDiagnosticsHandler(diagnosisUpdateListener));
        // Kept in a local because the error-code handler below is given this same instance.
        ErrorDiagnosticsHandler errorDiagnosticsHandler = new ErrorDiagnosticsHandler(diagnosisUpdateListener);
        this.diagnosticsHandlers.add(errorDiagnosticsHandler);
        this.diagnosticsHandlers.add(new ErrorCodeDiagnosticsHandler(errorDiagnosticsHandler, diagnosisUpdateListener));
        this.diagnosticsHandlers.add(new GimbalDiagnosticsHandler(diagnosisUpdateListener));
        this.diagnosticsHandlers.add(new FlightDiagnosticsHandler(diagnosisUpdateListener));
        this.diagnosticsHandlers.add(new AirLinkDiagnosticsHandler(diagnosisUpdateListener));
        this.diagnosticsHandlers.add(new AircraftDiagnosticsHandler(diagnosisUpdateListener));
        this.diagnosticsHandlers.add(new GeneralDiagnosticsHandler(diagnosisUpdateListener));
        this.diagnosticsHandlers.add(new VersionDiagnosticsHandler(diagnosisUpdateListener));
    }

    /**
     * The connectivity runnable reads this field when it runs, while component changes pass the
     * listener object captured at post time.
     */
    public void setBaseProductListener(BaseProductListener l) {
        mProductListener = l;
    }

    public void setVersionCallback(VersionCallback cb) {
        this.mVersionCallback = cb;
    }

    public Model getModel() {
        return (Model) SharedCache.getValue("ModelName");
    }

    /**
     * A missing cache value counts as disconnected. Each call also pushes the result to
     * ProductLifecycleListener, so a checkoutConnectStatus pass, which calls this up to twice,
     * refreshes it that many times.
     */
    public boolean isConnected() {
        Boolean isProductConnection = (Boolean) SharedCache.getValue("Connection");
        boolean connected = (isProductConnection != null) ? isProductConnection : false;
        ProductLifecycleListener.getInstance().refreshProductConnectionStatus(connected);
        return connected;
    }


    public String getFirmwarePackageVersion() {
        return (String) SharedCache.getValue("FirmwarePackageVersion");
    }

    /**
     * Null when no camera component was created, for example with aircraft model None or on
     * OSMOMobile.
     */
    public Camera getCamera() {
        return (Camera) mComponentMap.get(ComponentKey.Camera);
    }

    private dji.sdk.Camera.DJICamera djiCamera;

    /**
     * The camera of the component API (an aircraft's or a handheld's), which plays back and
     * downloads the card's files; made on first use. Like the component API's flight controller, a
     * class of its own: its settings are the component API's types.
     */
    public synchronized dji.sdk.Camera.DJICamera getDJICamera() {
        if (djiCamera == null) {
            djiCamera = new dji.sdk.Camera.DJICameraComponent();
        }
        return djiCamera;
    }

    /**
     * For multi-battery products this is the index-0 instance from the battery group.
     */
    public Battery getBattery() {
        if (mComponentMap.get(ComponentKey.Battery) != null) {
            DJILogHelper.e(TAG, "get class : " + mComponentMap.get(ComponentKey.Battery).getClass().getName());
        }
        return (Battery) mComponentMap.get(ComponentKey.Battery);
    }

    /**
     * Built once from the BatteryGroup entry and then kept: later calls return the same list even
     * if checkComponent later stores a new group. Returns null while no group exists.
     */
    public ArrayList<Battery> getBatteries() {
        DJILogHelper.e(TAG, "getBatteryGroup");
        if (batteries == null) {
            ArrayList<DJIBaseComponent> list = mComponentGroupMap.get(ComponentGroupKey.BatteryGroup);
            if (list != null) {
                batteries = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    batteries.add((Battery) list.get(i));
                }
                DJILogHelper.e(TAG, "get battery group size : " + batteries.size());
            }
        }
        return batteries;
    }

    public Gimbal getGimbal() {
        return (Gimbal) mComponentMap.get(ComponentKey.Gimbal);
    }

    public DJIAirLink getAirLink() {
        return (DJIAirLink) mComponentMap.get(ComponentKey.AirLink);
    }

    public MissionManager getMissionManager() {
        return mMissionManager;
    }

    /**
     * Unregisters from the default EventBus and from VersionManager; components in mComponentMap
     * are not destroyed here.
     */
    public void destroy() {
        mInnerEventBus.uninit();
        VersionManager.getInstance().removeVersionListener(this);
    }

    /**
     * Connection state is refreshed first. Each update method then reads PlatformManager, sets its
     * ConnectivityUtil flag and calls checkComponent, except the air link, which replaces its
     * entry directly.
     */
    private void updateComponent(boolean check) {
        checkoutConnectStatus(check);
        updateCamera(check);
        updateGimbal(check);
        updateFlightController(check);
        updateBattery(check);
        updateHandHeld(check);
        updateAirLink(check);
        updateRemoteController(check);
        updateMobileRemoteController(check);
    }

    /**
     * With check false, the state is only recorded. With check true, the listener is told only
     * when the state actually flipped, and the call is posted through the dispatcher.
     */
    private void checkoutConnectStatus(boolean check) {
        if (!check) {
            mIsConnected = isConnected();
        } else {
            if (mIsConnected != isConnected()) {
                mIsConnected = isConnected();

                if (mProductListener != null) {
                    DjiCallbackDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads mIsConnected when the runnable runs, not when it was posted,
                            // so a further flip before dispatch is reported with the newer value.
                            mProductListener.onConnectivityChange(mIsConnected);
                        }
                    });
                }
            }
        }
    }

    /**
     * A camera exists whenever an aircraft model is known, except on OSMOMobile, and every such
     * case uses CameraComponent.
     */
    private void updateCamera(boolean check) {
        Class<?> camera = null;

        PlatformType platformType = PlatformManager.getInstance().getPlatformType();
        AircraftModel aircraftModel = PlatformManager.getInstance().getAircraftModel();
        if (aircraftModel != AircraftModel.None && (platformType != PlatformType.OSMOMobile)) {
            camera = CameraComponent.class;
        }
        ConnectivityUtil.isCameraConnected = (camera != null);
        checkComponent(ComponentKey.Camera, camera, check);
    }

    /**
     * Replaces the entry under name only when classType is non-null and differs from the current
     * instance's class; otherwise the existing instance, if any, is kept and asked to check its
     * connection, so a null classType never removes an entry. Example: on M600 the first pass
     * stores six M600Battery instances, and later passes see the same class and only call
     * checkConnection.
     */
    private void checkComponent(ComponentKey name, Class<?> classType, boolean check) {
        boolean needCreateNewComponent = false;
        DJIBaseComponent oldComponent = mComponentMap.get(name);
        if (classType != null && (null == oldComponent || oldComponent.getClass() != classType)) {
            needCreateNewComponent = true;
        }
        log("needCreateNew:" + needCreateNewComponent);
        DJILogHelper.e(TAG, name.toString() + " needCreateNew: " + needCreateNewComponent);
        if (needCreateNewComponent) {
            DJIBaseComponent component = null;
            // Filled only for the Battery key; other keys store the single instance directly.
            ArrayList<DJIBaseComponent> componentArrayList = new ArrayList<>();
            try {
                // Needs a public no-argument constructor. Any failure here or in the battery loops
                // returns early, leaving the map, the group and the old component untouched and
                // posting no callback.
                component = (DJIBaseComponent) classType.newInstance();
                if (name.equals(ComponentKey.Battery)) {   // multi-battery products get one indexed instance per battery
                    if (component instanceof IntelligentBattery) {
                        // Example: Inspire2 maps to IntelligentBattery, giving two instances with
                        // indices 0 and 1; the instance created just above is not kept.
                        for (int i = 0; i < 2; i++) {
                            component = (DJIBaseComponent) classType.newInstance();
                            ((M600Battery) component).setIndex(i);
                            componentArrayList.add(component);
                            DJILogHelper.e(TAG, "checkComponent In2 battery class add " + component.getClass().getName());
                        }
                    } else if (component instanceof M600Battery) {
                        // M600 and M600Pro give six instances, indices 0 to 5, and the Battery key
                        // gets index 0.
                        for (int i = 0; i < 6; i++) {
                            component = (DJIBaseComponent) classType.newInstance();
                            ((M600Battery) component).setIndex(i);
                            componentArrayList.add(component);
                            DJILogHelper.e(TAG, "checkComponent M600 battery class add " + component.getClass().getName());
                        }
                    } else {
                        componentArrayList.add(component);
                        DJILogHelper.e(TAG, "checkComponent battery class add " + component.getClass().getName());
                    }
                }
            } catch (Exception e) {
                DJILogHelper.e(TAG, name.toString() + DJILogHelper.exceptionToString(e));
                log(DJILogHelper.exceptionToString(e));
                return;
            }
            DJILogHelper.d(TAG, "put component: " + component.getClass().getName(), true, true);
            if (name.equals(ComponentKey.Battery)) {
                mComponentMap.put(name, componentArrayList.get(0));  //HashMap need to deal with M600 Or In2 Battery
            } else {
                mComponentMap.put(name, component);
            }

            // Destroyed only after the replacement is in the map, so the map already holds the new
            // instance when the old one is torn down.
            if (oldComponent != null) {
                oldComponent.destroy();
            }

            if (name.equals(ComponentKey.Battery)) {   //HashMap need to deal with M600 Or In2 Battery
                DJILogHelper.getInstance().LOGD(TAG, "put battery component", true, true);
                mComponentGroupMap.put(ComponentGroupKey.BatteryGroup, componentArrayList);
            }

            // With check false, as in the constructor pass, the swap happens silently.
            if (check && mProductListener != null) {
                log(String.format("onComponentChange key: %s, old: %s, new: %s",
                        name, oldComponent, component));
                DjiCallbackDispatcher.post(mProductListener,
                        name,
                        oldComponent,
                        component);
            }
        } else {
            // The same class is still needed, or none is: keep the instance and let it re-check
            // its link.
            if (oldComponent != null) {
                DJILogHelper.e(TAG, "oldComponent: " + oldComponent.toString());
                oldComponent.checkConnection();
            }
        }
    }

    /**
     * A Ronin gimbal type wins over the platform; otherwise the platform decides, and for an
     * Unknown platform the aircraft model does. Example: platform Unknown with aircraft model X5
     * gives InspireGimbal, while Unknown with an unlisted model leaves null, which keeps any
     * previous gimbal entry.
     */
    private void updateGimbal(boolean check) {
        Class<?> gimbal = null;
        GimbalType gimbalType = PlatformManager.getInstance().getGimbalType();

        switch (gimbalType) {
            case Ronin:
                gimbal = RoninGimbal.class;
                break;
        }

        if (gimbal == null) {
            PlatformType platformType = PlatformManager.getInstance().getPlatformType();
            switch (platformType) {
                case Inspire:
                case M100:
                case M600:
                case M600Pro:
                    gimbal = InspireGimbal.class;
                    break;
                case OSMO:
                case OSMOMobile:
                    gimbal = OsmoGimbal.class;
                    break;
                case P3s:
                case P3x:
                case P3c:
                case P3w:
                    gimbal = P3Gimbal.class;
                    break;
                case P4:
                case P4P:
                    gimbal = P4Gimbal.class;
                    break;
                case FoldingDrone:
                    gimbal = FoldingDroneGimbal.class;
                    break;
                case Unknown:
                    AircraftModel aircraftModel = PlatformManager.getInstance().getAircraftModel();
                    switch (aircraftModel) {
                        case X3:
                        case X5:
                        case X5R:
                        case Z3:
                        case TAU336:
                        case TAU640:
                        case GD600:
                            gimbal = InspireGimbal.class;
                            break;
                    }
                    break;
                case Inspire2:
                    gimbal = Inspire2Gimbal.class;
                    break;
            }
        }

        ConnectivityUtil.isGimbalConnected = (gimbal != null);
        checkComponent(ComponentKey.Gimbal, gimbal, check);
    }

    /**
     * Only OSMO and OSMOMobile get a handheld controller.
     */
    private void updateHandHeld(boolean check) {
        Class<?> handHeld = null;
        PlatformType platformType = PlatformManager.getInstance().getPlatformType();
        switch (platformType) {
            case OSMO:
                handHeld = OSMOHandheldController.class;
                break;
            case OSMOMobile:
                handHeld = OSMOMobileHandheldController.class;
                break;
        }
        ConnectivityUtil.isHandHeldConnected = (handHeld != null);
        checkComponent(ComponentKey.HandHeldController, handHeld, check);
    }

    /**
     * Unlike the other updates, this builds a new DJIAirLink on every pass and stores it even when
     * null, bypassing checkComponent. There is no class comparison and no destroy of the old link,
     * and with check true a change is posted on every pass.
     */
    private void updateAirLink(boolean check) {
        DJILogHelper.i("LB2Helper", "updateAirlink");
        DJIAirLink airLink = null;
        PlatformType platformType = PlatformManager.getInstance().getPlatformType();
        switch (platformType) {
            case Inspire:
            case M100:
            case P3s:
            case P3x:
            case P4:
                airLink = new DJIAirLink(true, false, false, null, new InspireAirLink(), null);
                break;
            case M600:
            case M600Pro:
            case P4P:
            case Unknown:
            case Inspire2:
                airLink = new DJIAirLink(true, false, false, null, new M600AirLink(), null);
                break;
            case OSMO:
                airLink = new DJIAirLink(false, true, false, new FoldingDroneAirLink(), null, null);
                break;
            // P3c and P3w also get a DJIAuxLink; FoldingDrone instead gets a DJIOcuSyncLink.
            case P3c:
                airLink = new DJIAirLink(false, true, true, new FoldingDroneAirLink(), null, new DJIAuxLink());
                break;
            case P3w:
                airLink = new DJIAirLink(false, true, true, new FoldingDroneAirLink(), null, new DJIAuxLink());
                break;
            case FoldingDrone:
                airLink = new DJIAirLink(false, true, false, new FoldingDroneAirLink(), new DJIOcuSyncLink(), null);
                break;
        }
        ConnectivityUtil.isAirlinkConnected = (airLink != null);
        DJIBaseComponent oldComponent = mComponentMap.get(ComponentKey.AirLink);
        ComponentKey key = ComponentKey.AirLink;
        DJIBaseComponent component = airLink;
        mComponentMap.put(key, airLink);
        if (check && mProductListener != null) {
            log(String.format("onComponentChange key: %s, old: %s, new: %s",
                    key.toString(), oldComponent, component));
            DjiCallbackDispatcher.post(mProductListener, key, oldComponent, component);
        }
    }

    /**
     * Chosen from the remote type rather than the platform type; LB2 shares the Inspire class and
     * P3w the P3P4 class.
     */
    private void updateRemoteController(boolean check) {
        Class<?> remoteController = null;
        RemoteType remoteType = PlatformManager.getInstance().getRemoteType();
        switch (remoteType) {
            case Inspire:
            case LB2:
                remoteController = InspireRemoteController.class;
                break;
            case P3P4:
            case P3w:
                remoteController = P3P4RemoteController.class;
                break;
            case P3c:
                remoteController = P3cRemoteController.class;
                break;
            case FoldingDrone:
                remoteController = FoldingDroneRemoteController.class;
                break;
            case Inspire2:
                remoteController = Inspire2RemoteController.class;
                break;

        }
        ConnectivityUtil.isRemoteControllerConnected = (remoteController != null);
        checkComponent(ComponentKey.RemoteController, remoteController, check);
    }

    /**
     * Example: platform Unknown with drone type A3 gives A3N3FlightController, and other drone
     * types give UnknownFlightController; OSMO, OSMOMobile and None leave null.
     */
    private void updateFlightController(boolean check) {
        Class<?> flightController = null;
        PlatformType platformType = PlatformManager.getInstance().getPlatformType();
        DroneType droneType = DataOsdGetPushCommon.getInstance().getDroneType();
        DJILogHelper.getInstance().LOGD("Type", "Type is " + platformType.name(), true, true);
        switch (platformType) {
            case Inspire:
            case M100:
            case P3s:
            case P3x:
            case P3c:
            case P3w:
                flightController = InspireFlightController.class;
                break;
            case M600:
            case M600Pro:
                flightController = M600FlightController.class;
                break;
            case P4:
                flightController = P4FlightController.class;
                break;
            case P4P:
            case FoldingDrone:
            case Inspire2:
                flightController = P4PFlightController.class;
                break;
            case Unknown:
                if (droneType == DroneType.A3 || droneType == DroneType.N3) {
                    flightController = A3N3FlightController.class;
                } else {
                    flightController = UnknownFlightController.class;
                }
                break;
            case OSMO:
                break;
            case OSMOMobile:
                break;
            case None:
                flightController = null;
                break;
        }
        ConnectivityUtil.isFlightControllerConnected = (flightController != null);
        checkComponent(ComponentKey.FlightController, flightController, check);
    }

    /**
     * Example: M600 gives M600Battery, which checkComponent expands into six indexed instances.
     * Unknown with drone type A2 gives A2Battery, and with any drone type other than A2, A3 or N3
     * it stays null.
     */
    private void updateBattery(boolean check) {
        Class<?> battery = null;
        PlatformType platformType = PlatformManager.getInstance().getPlatformType();
        DroneType droneType = DataOsdGetPushCommon.getInstance().getDroneType();
        DJILogHelper.e(TAG, "update battery platformType: " + platformType);
        switch (platformType) {
            case Inspire:
            case M100:
                battery = InspireBattery.class;
                break;
            case M600:
            case M600Pro:
                DJILogHelper.e(TAG, "update battery M600");
                battery = M600Battery.class;
                break;
            case OSMO:
            case OSMOMobile:
                battery = OsmoBattery.class;
                break;
            case P3s:
            case P3x:
            case P3c:
            case P3w:
            case P4:
            case P4P:
                DJILogHelper.e(TAG, "update battery phantom");
                battery = PhantomBattery.class;
                break;
            case FoldingDrone:
                battery = FoldingDroneBattery.class;
                break;
            case Unknown:
                if (droneType == DroneType.A3 || droneType == DroneType.N3) {
                    battery = A3N3Battery.class;
                } else if (droneType == DroneType.A2) {
                    battery = A2Battery.class;
                }
                break;
            case Inspire2:
                battery = IntelligentBattery.class;
                break;
        }
        ConnectivityUtil.isBatteryConnected = (battery != null);
        checkComponent(ComponentKey.Battery, battery, check);
    }

    /**
     * Only FoldingDrone gets a MobileRemoteController.
     */
    private void updateMobileRemoteController(boolean check) {
        Class<?> mobileRemoteController = null;
        PlatformType platformType = PlatformManager.getInstance().getPlatformType();
        switch (platformType) {
            case FoldingDrone:
                mobileRemoteController = MobileRemoteController.class;
                break;
        }

        ConnectivityUtil.isMobileRemoteControllerConnected = (mobileRemoteController != null);
        checkComponent(ComponentKey.MOBILE_REMOTE_CONTROLLER, mobileRemoteController, check);
    }

    public enum ComponentKey {
        Camera,
        Gimbal,
        RemoteController,
        FlightController,
        Battery,
        HandHeldController,
        AirLink,
        MOBILE_REMOTE_CONTROLLER
    }

    public enum ComponentGroupKey {  //HashMap need to deal with M600 Or In2 Battery
        BatteryGroup
    }

    private void log(String info) {
    }

    /**
     * Both callbacks are posted through DjiCallbackDispatcher rather than called directly from the
     * update pass.
     */
    public interface BaseProductListener {
        void onConnectivityChange(boolean isConnected);

        void onComponentChange(ComponentKey key, DJIBaseComponent oldComponent,
                               DJIBaseComponent newComponent);
    }

    /**
     * Reports the platform type currently known to PlatformManager, not any state stored in this
     * product.
     */
    @Override
    public String toString() {
        PlatformType platformType = PlatformManager.getInstance().getPlatformType();
        String str = "" + platformType;
        return str;
    }

    /**
     * Registered on the default EventBus from the constructor. As an inner class it keeps the
     * product reachable from the bus until destroy calls uninit.
     */
    public class InnerEventBus {

        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void uninit() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * By greenrobot EventBus naming, this runs on the main thread whenever a DJISDKManager
         * instance is posted. Each delivery reruns the full update with change notifications.
         */
        public void onEventMainThread(DJISDKManager manager) {
            updateComponent(true);
        }
    }

    public interface VersionCallback {
        public void onChange(String previousVersion, String currentVersion);
    }

    /**
     * Relays version changes from VersionManager, and drops them when no callback is set.
     */
    @Override
    public void onVersionChange(String previousVersion, String currentVersion) {
        if (mVersionCallback == null)
            return;

        mVersionCallback.onChange(previousVersion, currentVersion);
    }
}
