/*
 * Runs a loop that reads everything a remote shell prints into one growing text buffer, and sends
 * shell commands that read, overwrite or reboot the device's wireless configuration. run() uses
 * the charset decoder only to count decoded characters, appends the raw bytes as text to
 * TempString, and sends one cat of /etc/config/wireless after the first read that decodes in full.
 * The usual order is: call a Read method, which clears TempString and sends a command; let run()
 * collect the output; then call the matching parser. The parser copies fields into the Binded and
 * Repeater fields, which the getters return, and clears TempString again. The Write methods fill a
 * config template and echo it over the file.
 */
package org.talrelix.service;

import de.mud.terminal.vt320;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

import org.talrelix.transport.AbsTransport;
import org.talrelix.util.EastAsianWidth;

public class Relay implements Runnable {
	

	private TerminalBridge bridge;
	private vt320 buffer;
	private ByteBuffer byteBuffer;
	private CharBuffer charBuffer;
	private byte[] byteArray;
	private char[] charArray;
	
	private AbsTransport transport;
	private CharsetDecoder decoder;
	private Charset currentCharset;
	
	/**
	 * Shell output collected since the last clear; run() appends to it and each parser reads it
	 * and then empties it.
	 */
	private String TempString;
	private String BindedMac;
	private String BindedSSID;	
	private String RepeaterSSID;
	private String RepeaterMac;
	private String RepeaterTxPower;	
	private String RepeaterEncryption;
	private String RepeaterKey;
	
	  /**
	   * Six placeholders filled in order: tx power, upstream bssid, upstream ssid, access point
	   * ssid, encryption, then one free line. The free line has no keyword of its own, so its
	   * value must be a complete line such as option key 'secret'. The outer double quotes make
	   * the whole text a single echo argument, newlines included.
	   */
	  private static final String g_wifi_config =
		        "\"config wifi-device 'radio0'\n" +
		        "       option type 'mac80211'\n" +
		        "       option channel '1'\n" +
		        "       option hwmode '11ng'\n" +
		        "       option path 'platform/ar934x_wmac'\n" +
		        "       option htmode 'HT20'\n" +
		        "       list ht_capab 'LDPC'\n" +
		        "       list ht_capab 'SHORT-GI-20'\n" +
		        "       list ht_capab 'SHORT-GI-40'\n" +
		        "       list ht_capab 'TX-STBC'\n" +
		        "       list ht_capab 'RX-STBC1'\n" +
		        "       list ht_capab 'DSSS_CCK-40'\n" +
		        "       option disabled '0'\n" +		        
		        "       option txpower '%s'\n" +
		        "\n" +
		        "config wifi-iface\n" +
				"       option encryption 'none'\n" +
				"       option device 'radio0'\n" +
				"       option mode 'sta'\n" +
				"       option wds  '1'\n" +
				"       option network 'wwan lan'\n" +
				"       option bssid '%s'\n" +
				"       option ssid '%s'\n" +				
		        "\n" +
		        "config wifi-iface\n" +
		        "       option device 'radio0'\n" +
		        "       option mode 'ap'\n" +
		        "       option network 'lan'\n" +
		        "       option ssid  '%s'\n" +
		        "       option encryption '%s'\n" +
				"       %s\n" +
				 "\"" ;
	  
	/**
	 * Four placeholders: tx power, ssid, encryption and a free line. The commented marker line is
	 * the text parserReapterInfo looks for to recognise this unbound layout.
	 */
	private static final String g_wifi_config_default =
            "\"config wifi-device  radio0\n" +
            "       option type     mac80211\n" +
            "       option channel  1\n" +
            "       option txpower  %s\n" +
            "       option hwmode   11ng\n" +
            "       option path     'platform/ar934x_wmac'\n" +
            "       option htmode   HT20\n" +
            "       list ht_capab   LDPC\n" +
            "       list ht_capab   SHORT-GI-20\n" +
            "       list ht_capab   SHORT-GI-40\n" +
            "       list ht_capab   TX-STBC\n" +
            "       list ht_capab   RX-STBC1\n" +
            "       list ht_capab   DSSS_CCK-40\n" +
            "       # REMOVE THIS LINE TO ENABLE WIFI:\n" +
            "       # option disabled 1\n" +
            "\n" +
            "config wifi-iface\n" +
            "       option device   radio0\n" +
            "       option network  lan\n" +
            "       option mode     ap\n" +
            "       option wds      1\n" +
            "       option ssid     %s\n" +			
            "       option encryption '%s'\n" +
            "       %s\n" +
            "\"" ;     
	  
	private static final String TAG = "TalreLix.Relay";
	

	/**
	 * Capacity of both the byte buffer and the char buffer used in run().
	 */
	private static final int BUFFER_SIZE = 8192;

	
	/**
	 * setCharset runs first, so an unknown encoding name throws before any field is set.
	 */
	public Relay(TerminalBridge bridge, AbsTransport transport, vt320 buffer, String encoding) {
		setCharset(encoding);
		this.bridge = bridge;
		this.transport = transport;
		this.buffer = buffer;
	}
	
	public void setCharset(String encoding) {
		Charset charset;
		// CP437 is looked up under its name IBM437; other names go through Charset.forName, which
		// throws on unknown names.
		if (encoding.equals("CP437"))
			charset = Charset.forName("IBM437");
		else
			charset = Charset.forName(encoding);
		
		// If the lookup gives the charset that is already current, the decoder is kept as it is.
		if (charset == currentCharset || charset == null)
			return;
		
		CharsetDecoder decoder = charset.newDecoder();
		decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		decoder.onMalformedInput(CodingErrorAction.REPLACE);
		
		currentCharset = charset;
		
		// Locks the same monitor that run() holds while decoding, so the decoder is never swapped
		// in the middle of a decode call.
		synchronized (this) {
			this.decoder = decoder;
		}
	}
	
	public Charset getCharset() {
		return currentCharset;
	}
	
	public void clearTempReadString()
	{
		TempString = "";
	}

	/**
	 * Returns 1 for the default (unbound) layout, 2 when both a station block and an access point
	 * block are present, and 0 otherwise. The 0 case nulls the bound and repeater ssid and power
	 * fields. Every path clears TempString.
	 */
	public int parserReapterInfo()
	{
     
		if((TempString.contains("REMOVE THIS LINE TO ENABLE WIFI"))) //default config: repeater is not bound to an upstream AP
		{
			BindedMac = null;
			BindedSSID = null;	
			
			if((TempString.contains("option mode")) && (TempString.contains("ap")))
			{
				// Skips the 11 characters of "option ssid". For "option ssid     MyAP" followed by
				// a newline, the cut at that newline and the trim leave "MyAP".
				int position = TempString.indexOf("option ssid") + 11;
				String subString = TempString.substring(position);
				position = subString.indexOf("\n");
				RepeaterSSID = subString.substring(0, position); 
        		RepeaterSSID = RepeaterSSID.trim();
				
        		/*repeater tx power*/ 
				position = TempString.indexOf("option txpower") + 14;
				subString = TempString.substring(position);
				position = subString.indexOf("\n");
				RepeaterTxPower = subString.substring(0, position); 
				RepeaterTxPower = RepeaterTxPower.replaceAll("'", " "); //get rid of any single quotes
				RepeaterTxPower = RepeaterTxPower.trim();	
				
				// Uses the last encryption line, which in both templates belongs to the access
				// point block.
				position = TempString.lastIndexOf("option encryption");
				subString = TempString.substring(position);				
				int ProtocolLenth = subString.indexOf("\n");				
				// Skips the 17 characters of "option encryption": " 'psk2'" becomes "psk2" after
				// the quote replacement and trim.
				int position1 = subString.indexOf("option encryption") + 17;							
				RepeaterEncryption = subString.substring(position1, ProtocolLenth);
				RepeaterEncryption = RepeaterEncryption.replaceAll("'", " "); //get rid of any single quotes
				RepeaterEncryption = RepeaterEncryption.trim();
				if(RepeaterEncryption != null)
				{
					// Only psk2, in any letter case, keeps a key; any other value is stored as
					// "none" with an empty key.
					if("psk2".equalsIgnoreCase(RepeaterEncryption))
					{
						RepeaterEncryption = "psk2";
						
						// Skips the 10 characters of "option key", using the first key line in the
						// text.
						position = TempString.indexOf("option key") + 10;
						subString = TempString.substring(position);
						position = subString.indexOf("\n");
						RepeaterKey = subString.substring(0, position); 
						RepeaterKey = RepeaterKey.replaceAll("'", " "); //get rid of any single quotes
						RepeaterKey = RepeaterKey.trim();		
					
					}
					else
					{
					RepeaterEncryption = "none";
					RepeaterKey = "";
					}
				}
				else
				{
					RepeaterEncryption = "none";
					RepeaterKey = "";
				}
							
			}
		
			clearTempReadString();
			return 1;
		}
		else if((TempString.contains("option mode 'sta'")) && (TempString.contains("option mode 'ap'"))){
			/*binded mac*/ 
			int position = TempString.indexOf("option bssid '") + 14;
			BindedMac = TempString.substring(position, position + 17);
			/*binded ssid*/ 
			position = TempString.indexOf("option ssid '") + 13;
			// Takes the text past the opening quote and cuts at the closing quote.
			// The first ssid line is the upstream (sta) one.
			String subString = TempString.substring(position);
			position = subString.indexOf("'");
			BindedSSID = subString.substring(0, position);		
			
			/*repeater ssid*/ 
			position = TempString.lastIndexOf("ssid");
			subString = TempString.substring(position);
			position = subString.indexOf("\n");
			RepeaterSSID = subString.substring(7, position - 2); 
			
			/*repeater tx power*/ 
			position = TempString.indexOf("option txpower") + 14;
			subString = TempString.substring(position);
			position = subString.indexOf("\n");
			RepeaterTxPower = subString.substring(0, position); 
			RepeaterTxPower = RepeaterTxPower.replaceAll("'", " "); //get rid of any single quotes
			RepeaterTxPower = RepeaterTxPower.trim();	

			int position1 = 0; 
			position = TempString.lastIndexOf("option encryption");
			subString = TempString.substring(position);				
			int ProtocolLenth = subString.indexOf("\n");				
			position1 = subString.indexOf("option encryption") + 17;							
			RepeaterEncryption = subString.substring(position1, ProtocolLenth);
			RepeaterEncryption = RepeaterEncryption.replaceAll("'", " "); //get rid of any single quotes
			RepeaterEncryption = RepeaterEncryption.trim();
			if(RepeaterEncryption != null)
			{
				if("psk2".equalsIgnoreCase(RepeaterEncryption))
				{
					RepeaterEncryption = "psk2";
					
					position1 = TempString.indexOf("option key") + 10;
					subString = TempString.substring(position1);
					position1 = subString.indexOf("\n");
					RepeaterKey = subString.substring(0, position1); 
					RepeaterKey = RepeaterKey.replaceAll("'", " "); //get rid of any single quotes
					RepeaterKey = RepeaterKey.trim();		
				
				}
				else
				{
				RepeaterEncryption = "none";
				RepeaterKey = "";
				}
			}
			else
			{
				RepeaterEncryption = "none";
				RepeaterKey = "";
			}


			clearTempReadString();
			return 2;
		}
		else {
			clearTempReadString();
			BindedMac = null;
			BindedSSID = null;	
			RepeaterSSID = null;
			RepeaterTxPower = null;
			return 0;
		}
			
	}
	
	/**
	 * Finds the fixed MAC prefix, takes the 8 characters after it ("xx:yy:zz") and removes the
	 * colons, leaving 6 hex digits. Returns 1 if the prefix is found and 0 if not, and clears
	 * TempString either way.
	 */
	public int parserReapterMacInfo()
	{
		if(TempString.contains("60:60:1f:")){
			/*repeater mac*/ 
			int position = TempString.indexOf("60:60:1f:") + 9;
			RepeaterMac = TempString.substring(position, position + 8);
			RepeaterMac = RepeaterMac.replaceAll(":", "");      //get rid of the colons
			clearTempReadString();
			return 1;
		}
		else
		{   clearTempReadString();
			return 0;
		}
			
	}
	
	
	public String getBindedMac()
	{
		return BindedMac;
	}	
	
	public String getBindedSSID()
	{
		return BindedSSID;
	}
	
	public String getRepeaterSSID()
	{
		return RepeaterSSID;
	}
	
	public String getRepeaterMac()
	{
		return RepeaterMac;
	}
	
	public String getRepeaterTxPower()
	{
		return RepeaterTxPower;
	}
	
	public String getRepeaterEncryption()
	{
		return RepeaterEncryption;
	}
	
	public String getRepeaterKey()
	{
		return RepeaterKey;
	}
	
	/**
	 * Escapes characters that are special inside a double-quoted shell string.
	 */
	private static String escapeForShell(String value) {
		if (value == null)
			return null;
		// Backslashes are escaped first so that the backslashes added for quote, dollar and
		// backtick are not doubled again.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}
	
   /***********************************************************************
    *Function:     WriteConfigFile
    *Note:         Writes the repeater wireless config to the device shell
    *************************************************************************/
	public  boolean WriteConfigFile(String bindedMac, String bindedSSID, String repeaterSSID, String repeaterTxPower, String repeaterEncryption, String repeaterKey) {
	
		// The argument order follows the template's placeholders. The method returns true whatever
		// happens to the write, because any IOException is dropped.
		String WriteDate = String.format(g_wifi_config, escapeForShell(repeaterTxPower), escapeForShell(bindedMac), escapeForShell(bindedSSID), escapeForShell(repeaterSSID), escapeForShell(repeaterEncryption), escapeForShell(repeaterKey));

		 
		try {
			// Sends echo "…" > /etc/config/wireless. The template's own quotes keep the text one
			// argument, so its line breaks reach the file.
			transport.write(new String("echo " + WriteDate + " > /etc/config/wireless" + "\n").getBytes("UTF-8"));	
		} catch (IOException e) {
		}		
		
		return true;
	}

	public  boolean WriteDefaultConfigFile(String repeaterSSID, String repeaterTxPower, String repeaterEncryption, String repeaterKey) {
	
		String WriteDate = String.format(g_wifi_config_default, escapeForShell(repeaterTxPower), escapeForShell(repeaterSSID), escapeForShell(repeaterEncryption), escapeForShell(repeaterKey));
		 
		try {
			transport.write(new String("echo " + WriteDate + " > /etc/config/wireless" + "\n").getBytes("UTF-8"));	
		} catch (IOException e) {
		}		
		
		return true;
	}
	
	
	/**
	 * Empties TempString before sending cat, so text appended afterwards comes from this command's
	 * output. parserReapterInfo is meant to run once that output has arrived.
	 */
	public boolean ReadConfigFile() {	

		clearTempReadString();
		try {
			transport.write(new String("cat /etc/config/wireless" + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
		}	
		
		return true;
	}
	
	/**
	 * Pairs with parserReapterMacInfo, which searches the printed address.
	 */
	public boolean ReadRalayMacConfigFile() {	

		clearTempReadString();
		try {
			transport.write(new String("cat /sys/class/net/wlan0/address" + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
		}	
		
		return true;
	}
	
	public boolean SetRebootCmd() {	    

		clearTempReadString();
		try {
			transport.write(new String("reboot" + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
		}	
		
		return true;
	}
	
	
	
	/**
	 * Loops until the transport throws an IOException, which ends the thread.
	 */
	@Override
	public void run() {
		byteBuffer = ByteBuffer.allocate(BUFFER_SIZE);
		charBuffer = CharBuffer.allocate(BUFFER_SIZE);
		byte[] inputBuffer = new byte[BUFFER_SIZE];
		byteArray = byteBuffer.array();
		charArray = charBuffer.array();		
		
		/* mark buffer as empty */
		int bytesRead, bufferPoint;
		// A limit of 0 with position 0 marks the byte buffer as empty.
		bufferPoint = byteBuffer.limit(0).position();
		

		boolean cancelFlag = false;
		TempString = new String();
		TempString = "";
		
		EastAsianWidth eaw = EastAsianWidth.getInstance();
		
		/* read from the transport and collect the output */
		try {
			while(true) {
				int width = bridge.charWidth;

				
				// n is the free space after the current limit; offset is where the new bytes land
				// in the backing array.
				int n = byteBuffer.capacity() - byteBuffer.limit();
				int offset = byteBuffer.arrayOffset() + byteBuffer.limit();
				bytesRead = transport.read(byteArray, offset, n);
				
				if (bytesRead > 0) {
					// Extend the limit over the newly read bytes.
					byteBuffer.limit(byteBuffer.limit() + bytesRead);
					CoderResult result;

					synchronized (this) {
						// endOfInput is false, so an incomplete multi-byte sequence at the end
						// stays in the byte buffer for the next call.
						result = decoder.decode(byteBuffer, charBuffer, false);
					}

					// flip sets the limit to how far decoding got; moving the position to offset
					// selects only this round's bytes. Example: with an empty buffer, 5 bytes read
					// and all decoded, this gives limit 5 and position 0, so ba holds 5 bytes.
					byteBuffer.flip();
					byteBuffer.position(offset);
					
					byte []ba= new byte [byteBuffer.limit()-byteBuffer.position()];  
					byteBuffer.get( ba );
					// The String constructor here uses the platform default charset, not the
					// selected decoder.
					String tempstring = new String(ba);
					TempString = TempString + new String(tempstring);

					// Only the count of decoded characters is kept; clearing throws the characters
					// themselves away.
					int len = charBuffer.position();
					
					charBuffer.clear();
					
					// request the wireless config only once
					if(len == byteBuffer.limit() && cancelFlag == false)
					{
						cancelFlag = true;
						transport.write(new String("cat /etc/config/wireless" + "\n").getBytes("UTF-8"));	
					}

					// Once its new bytes are in TempString, a full and fully decoded buffer is
					// compacted to the front so later reads have room.
					if (result.isUnderflow() && byteBuffer.limit() == byteBuffer.capacity()) {
						// After get(), position equals limit, so compact leaves nothing at the
						// front. Setting the limit to that position, 0, empties the buffer: 8192
						// bytes read leads to a limit of 0.
						byteBuffer.compact();
						byteBuffer.limit(byteBuffer.position());
						byteBuffer.position(0);
					}
				}
			}
		} catch (IOException e) {
		}
	}
}
