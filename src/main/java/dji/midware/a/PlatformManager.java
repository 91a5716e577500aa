package dji.midware.a;

import de.greenrobot.event.EventBus;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;

/**
 * The platform manager: which product the link reaches (its platform, camera, gimbal and remote
 * controller), as the aircraft reports its drone type in the flight-state push. None until the
 * first push.
 */
public class PlatformManager {

    public enum PlatformType {
        None, Unknown, Inspire, Inspire2, M100, M600, M600Pro, P3s, P3x, P3c, P3w, P4, P4P, FoldingDrone, OSMO, OSMOMobile
    }

    /** The camera the product carries: a Zenmuse model, or the product's own (Integrated). */
    public enum AircraftModel {
        None, X3, X5, X5R, Z3, TAU336, TAU640, GD600, Integrated
    }

    public enum GimbalType {
        None, Ronin
    }

    public enum RemoteType {
        None, Inspire, LB2, P3P4, P3w, P3c, FoldingDrone, Inspire2
    }

    private static PlatformManager instance = null;

    /**
     * Volatile because it is written on the EventBus background thread and read from any thread.
     */
    private volatile PlatformType platformType = PlatformType.None;

    public static synchronized PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    private PlatformManager() {
        // Registration happens only in this constructor. Until getInstance has run, no push is
        // seen and platformType stays None.
        EventBus.getDefault().register(this);
    }

    /** A change of platform is posted on the EventBus, for those whose values follow it. */
    public void onEventBackgroundThread(DataOsdGetPushCommon push) {
        PlatformType type = platformOf(push.getDroneType());
        // A post happens only on a change, so repeated pushes of the same drone type post nothing.
        if (type != platformType) {
            // The field is stored before the post, so a handler that calls getPlatformType sees
            // the new type.
            platformType = type;
            EventBus.getDefault().post(type);
        }
    }

    private static PlatformType platformOf(DroneType droneType) {
        switch (droneType) {
            case None:
                return PlatformType.None;
            case Inspire:
                return PlatformType.Inspire;
            case Inspire2:
                return PlatformType.Inspire2;
            case M100:
                return PlatformType.M100;
            case M600:
                return PlatformType.M600;
            case M600Pro:
                return PlatformType.M600Pro;
            case P3S:
                return PlatformType.P3s;
            case P3X:
                return PlatformType.P3x;
            case P3C:
                return PlatformType.P3c;
            case P3W:
                return PlatformType.P3w;
            case P4:
                return PlatformType.P4;
            case P4P:
                return PlatformType.P4P;
            case FoldingDrone:
                return PlatformType.FoldingDrone;
            case OSMO:
                return PlatformType.OSMO;
            case OSMOMobile:
                return PlatformType.OSMOMobile;
            default:
                // A2, A3 and N3 fly airframes of the user's own build.
                return PlatformType.Unknown;
        }
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    /**
     * The Inspire and M100 come with an X3, the Inspire 2 with an X5; the M600 and the user's own
     * airframes carry no camera of their own; the others have theirs built in.
     */
    public AircraftModel getAircraftModel() {
        // This follows platformType. Before the first push it is None, so hasCamera is false.
        switch (platformType) {
            case Inspire:
            case M100:
                return AircraftModel.X3;
            case Inspire2:
                return AircraftModel.X5;
            case None:
            case Unknown:
            case M600:
            case M600Pro:
                return AircraftModel.None;
            default:
                return AircraftModel.Integrated;
        }
    }

    /** Whether the product carries a camera. */
    public boolean hasCamera() {
        return getAircraftModel() != AircraftModel.None;
    }

    /** Only a Ronin rig reports a gimbal type of its own; the products here do not. */
    public GimbalType getGimbalType() {
        return GimbalType.None;
    }

    public RemoteType getRemoteType() {
        // Unknown airframes get the Inspire remote. None, OSMO and OSMOMobile fall to the default
        // and get None.
        switch (platformType) {
            case Inspire:
            case M100:
            case M600:
            case M600Pro:
            case Unknown:
                return RemoteType.Inspire;
            case P3s:
            case P3x:
            case P4:
            case P4P:
                return RemoteType.P3P4;
            case P3w:
                return RemoteType.P3w;
            case P3c:
                return RemoteType.P3c;
            case FoldingDrone:
                return RemoteType.FoldingDrone;
            case Inspire2:
                return RemoteType.Inspire2;
            default:
                return RemoteType.None;
        }
    }
}
