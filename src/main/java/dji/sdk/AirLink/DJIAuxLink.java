package dji.sdk.AirLink;

import de.greenrobot.event.EventBus;

import dji.midware.data.model.P3.DataOsdGetPushSignalQuality;

import java.util.ArrayList;

/**
 * The DJIAuxLink is for Aux Air Link, which reports the signal quality of the
 * remote controller.
 *
 */
public class DJIAuxLink  {
    private InternalEventBus mInternalEventBus = new InternalEventBus();

    /**
     * Unregisters from the default EventBus and then drops the bus object. A second call throws
     * NullPointerException because mInternalEventBus is already null.
     */
    public void Destroy() {
        mInternalEventBus.Destroy();
        mInternalEventBus = null;
    }


    public class InternalEventBus {
        /**
         * Registering in the constructor means signal pushes are delivered from the moment
         * DJIAuxLink is created until Destroy is called.
         */
        public InternalEventBus() {
            EventBus.getDefault().register(this);
        }
        public void Destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * EventBus calls this on a background thread. Only remote controller quality pushes reach
         * the callback; downlink pushes are ignored.
         */
        public void onEventBackgroundThread(DataOsdGetPushSignalQuality mData) {
            ArrayList<DJISignalInformation> list = new ArrayList<DJISignalInformation>();

            if (mData.isGetRcQuality() && mALUpdatedRemoteControllerSignalInformationCallback != null) {
                // The list always has two entries with the same uplink percent and power 0. This
                // is the shape DJILBAirLink uses for products other than Grape2.
                list.add(new DJISignalInformation(mData.getUpSignalQuality(),0));
                list.add(new DJISignalInformation(mData.getUpSignalQuality(),0));

                mALUpdatedRemoteControllerSignalInformationCallback.onResult(list);
            }
        }
    }


    private DJIAuxLinkUpdatedRemoteControllerSignalInformationCallback mALUpdatedRemoteControllerSignalInformationCallback;

    /**
     * Sets the callback to get remote controller signal information.
     * @param mALUpdatedRemoteControllerSignalInformationCallback The callback for remote controller signal information.
     */
    public void setAuxLinkUpdatedRemoteControllerSignalInformationCallback(DJIAuxLinkUpdatedRemoteControllerSignalInformationCallback mALUpdatedRemoteControllerSignalInformationCallback) {
        // A null argument is ignored, so a callback cannot be cleared through this setter once it
        // is set.
        if (mALUpdatedRemoteControllerSignalInformationCallback != null) {
            this.mALUpdatedRemoteControllerSignalInformationCallback = mALUpdatedRemoteControllerSignalInformationCallback;
        }

    }

    public interface DJIAuxLinkUpdatedRemoteControllerSignalInformationCallback {
        /**
         * The callback to get remote controller signal information.
         * @param data The remote controller signal information.
         *
         * @see dji.sdk.AirLink.DJISignalInformation
         */
        public abstract void onResult(ArrayList<DJISignalInformation> data);
    }

}
