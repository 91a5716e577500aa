/*
 * Holds RangeExtenderActionResult, the codes passed to range-extender action callbacks; each
 * constant carries a fixed int from 1 to 11, paired failed and succeeded per action, read through
 * value().
 */
package dji.sdk.api.RangeExtender;

public class DJIRangeExtenderMsgTypeDef {
	public enum RangeExtenderActionResult
	{
		Bind_Result_Failed(1), 
		Bind_Result_Successed(2),
		
		Rename_Result_Failed(3),
		Rename_Result_Successed(4),
		
		SetPassword_Result_Failed(5),
		SetPassword_Result_Successed(6),
		
		Connect_Result_Failed(7),
		Connect_Result_Successed(8),
		
		DisConnect_Result_Failed(9),
		DisConnect_Result_Successed(10),
		
		Result_Unknown(11),;

        private int value = 0;

        private RangeExtenderActionResult(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }
	
}
