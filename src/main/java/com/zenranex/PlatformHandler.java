package com.zenranex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Static bridge between the native game code and Android. Most methods read the activity stored by
 * setCurrentActivity, so that must be called before them.
 */
public class PlatformHandler {

    static private Activity context = null;
	
	public static void setCurrentActivity(Activity activity)
	{
		context = activity;
	}

	public static native String getTDGAKey();
	
	public static native String getTDADKey();
	
	public static native String getChannelID();
	
	public static native String getGameID();
	
	public static native String getAppsFlayerKey();

    public static native void setExResourcePath(String resSDCardPath);
    
    public static native void setExStorageDirectoryPath(String exStorageDirPath);
    
    public static String getMacAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    private static String intToIp(int i) {
        return (i & 0xFF ) + "." +
                ((i >> 8 ) & 0xFF) + "." +
                ((i >> 16 ) & 0xFF) + "." +
                ( i >> 24 & 0xFF) ;
    }
    
    /**
     * Returns the first non-loopback address of any interface, in enumeration order, so it may be
     * IPv4 or IPv6. Returns an empty string when there is none or when listing fails.
     */
    public static String getIPAddress(){
        try{
        	Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            for (; en.hasMoreElements();){
            	NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                for (; enumIpAddr.hasMoreElements();){
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()){
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return "";
    }
    
	/**
	 * Returns an empty string when Wi-Fi is off, the service is absent or any exception occurs. It
	 * uses the context passed in, not the stored activity.
	 */
	public static String getWlanMac(Context context) {
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null && wifi.isWifiEnabled()) {
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}
	
	public static String getAndroidID(Context context) {
		String id = "";
		try {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * Tries the device ID, subscriber ID and SIM serial, then the WLAN MAC, then the Android ID. A
	 * missing or blank value, or the text "null", moves on to the next source.
	 */
	public static String getDeviceId() {
		String deviceid = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceid = tm.getDeviceId();
			if (deviceid == null || "".equals(deviceid) || "null".equalsIgnoreCase(deviceid)) {
				deviceid = tm.getSubscriberId();
			}
			if (deviceid == null || "".equals(deviceid) || "null".equalsIgnoreCase(deviceid)) {
				deviceid = tm.getSimSerialNumber();
			}
		} catch (Exception e) {
		} finally {
			// fall back to the WLAN MAC, then to the Android ID
			if (deviceid == null || "".equals(deviceid) || "null".equalsIgnoreCase(deviceid)) {
				deviceid = getWlanMac(context);
			}
			if (deviceid == null || "".equals(deviceid) || "null".equalsIgnoreCase(deviceid)) {
				deviceid = getAndroidID(context);
			}
		}
		
		Log.d("JNI", "deviceid----" + deviceid);
		return deviceid;
	}
	
	/**
	 * Private app directory named "assert", created if missing. The returned path has no trailing
	 * slash.
	 */
	public static String getAssertBasePath()
	{
		File extFile = context.getDir("assert", Context.MODE_PRIVATE);    
		if(!extFile.exists())
			extFile.mkdirs();     
		return extFile.getAbsolutePath();
	}

	/**
	 * Builds the main expansion file path as main.<versionCode>.<package>.obb in the OBB
	 * directory. For example, version 12 of com.zenranex gives main.12.com.zenranex.obb. The path is
	 * returned whether or not the file exists; existence only decides the log line.
	 */
	public static String getOBBBasePath()
	{
		String currMainObbPath = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // We can read and write the media
                
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                // We can only read the media
                Toast.makeText(context, "error", 2).show();
            } else {
                // Something else is wrong. It may be one of many other states, but all we need
                // to know is we can neither read nor write
                Toast.makeText(context, "error", 2).show();
            }
            // Stays 0 if the package lookup fails, which gives main.0.<package>.obb.
            int MAIN_VERSION = 0;
            // 获取版本号
            PackageInfo pInfo;
            try {
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                MAIN_VERSION = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String PATH_EXT = "main." + MAIN_VERSION + "." + context.getPackageName() + ".obb";
            currMainObbPath = context.getObbDir().getPath() + "/" + PATH_EXT;
            
            boolean bExist = new File(currMainObbPath).exists();
            if( true == bExist )
            {
                Log.d("LJ", "getOBBBasePath: " + currMainObbPath);
            }
            
            return currMainObbPath;
	}
	
}
