/*
 * Holds one master entry's name, numeric ID, int password and quality, as passed to
 * joinMasterWithID.
 */
package dji.sdk.api.RemoteController;

public class DJIRemoteControllerMasterInfo
{
	public String name;
    public int ID;
    public int password;
    public int quality;
    
    /**
     * Argument order is ID, name, password, quality.
     */
    public DJIRemoteControllerMasterInfo(int _ID, String _name, int _password, int _quality)
    {
    	ID = _ID;
        name = _name;
        password = _password;
        quality = _quality;
    }
}
