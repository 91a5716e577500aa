package example;

import de.greenrobot.event.EventBus;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataBatteryGroupsGetSingleInfo;
import dji.midware.data.model.P3.DataCameraGetIso;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraSetIso;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.standin.StandInAircraft;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's example: the app's side, against the stand-in aircraft. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
    /**
     * Counted down by the first shot parameters push.
     */
    final CountDownLatch pushed = new CountDownLatch(1);

    /**
     * EventBus.register finds this method by its name and calls it off the posting thread.
     */
    public void onEventBackgroundThread(DataCameraGetPushShotParams push) {
        System.out.println("push: video resolution " + push.getVideoResolution() + ", frame rate " + push.getVideoFps());
        pushed.countDown();
    }

    static void send(String what, final dji.midware.interfaces.DataSender command) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        command.start(new DataCallback() {
            public void onSuccess(Object obj) {
                done.countDown();
            }

            public void onFailure(dji.midware.data.a.a.DataError error) {
                System.out.println("failed: " + error);
                done.countDown();
            }
        });
        // The await's result is ignored, so after 5 seconds with no answer the result is printed
        // anyway.
        done.await(5, TimeUnit.SECONDS);
        // Every command passed in must be a DataBase for this cast.
        System.out.println(what + ": result " + ((dji.midware.data.manager.P3.DataBase) command).getResult());
    }

    @Test
    public void run() throws Exception {
        // Port 0 takes any free port; the pushes go out every 200 ms.
        StandInAircraft aircraft = new StandInAircraft(0, 200);
        // The answer to the battery get, stored under the command's name without Get.
        aircraft.put("BattaryGroupsSingleInfo", new byte[] {1, 25, 0, 0x10, 0x3e, 0, 0, 0, 0, 87, 0});
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), new byte[] {1, 0, 9, 3, 0, 0, 0, 4, 5});
        System.setProperty("dji.link.host", "127.0.0.1");
        System.setProperty("dji.link.port", String.valueOf(aircraft.getPort()));
        EventBus.getDefault().register(this);
        // Waits with no time limit.
        while (!ServiceManager.getInstance().isConnected()) {
            Thread.sleep(50);
        }

        send("ISO 400", DataCameraSetIso.getInstance().setAutoFlag(true).setIsoType(DataCameraGetIso.TYPE.ISO400));
        String maxHeight = "g_config.flying_limit.max_height_0";
        send("max height 300", new DataFlycSetParams().setParamValue(maxHeight, 300));
        System.out.println(maxHeight + " = " + DJIFlycParamInfoManager.read(maxHeight).value);
        DataBatteryGroupsGetSingleInfo battery = new DataBatteryGroupsGetSingleInfo(1);
        send("battery 1", battery);
        System.out.println("battery " + battery.getBattaryNumber() + ": " + battery.getVoltage() + " mV, " + battery.getCapacityPercent() + " %");
        pushed.await(5, TimeUnit.SECONDS);
        aircraft.stop();
    }
}
