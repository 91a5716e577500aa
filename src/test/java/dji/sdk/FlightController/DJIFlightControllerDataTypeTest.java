package dji.sdk.FlightController;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightControllerFlightMode;

@RunWith(RobolectricTestRunner.class)
public class DJIFlightControllerDataTypeTest {

    @Test
    public void flightModeIsFoundByItsCodeNotItsOrdinal() {
        assertEquals(DJIFlightControllerFlightMode.AttiLimited, DJIFlightControllerFlightMode.find(23));
        assertEquals(DJIFlightControllerFlightMode.Unknown, DJIFlightControllerFlightMode.find(20));
    }
}
