/*
 * Checks PlatformHandler's device facts under Robolectric: the device id picked through a chain of
 * fallbacks, the resource and OBB paths, and the local IP address. setUp builds a fresh activity,
 * registers it with PlatformHandler and sets the secure Android id before every test, so each case
 * starts from the same state. The phone and wifi helpers then set the shadowed TelephonyManager
 * and WifiManager values that the device-id tests expect getDeviceId to read.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class PlatformHandlerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformHandler.setCurrentActivity(activity);
        // The final fallback: this is the id the second test expects once telephony and Wi-Fi both
        // give nothing.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
    }

    private void phone(String deviceId, String subscriberId, String simSerial) {
        // Both phone-state permissions are granted so the telephony getters answer; the fallback
        // test denies them again to reach the failure path.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PRIVILEGED_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Each call overwrites all three values, so a test can step down the chain by blanking the
        // value ahead of the one it wants.
        shadowOf(tm).setDeviceId(deviceId);
        shadowOf(tm).setSubscriberId(subscriberId);
        shadowOf(tm).setSimSerialNumber(simSerial);
    }

    private void wifi(boolean enabled, String mac) {
        WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(enabled);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf(wm).setConnectionInfo(info);
    }

    @Test
    public void deviceIdTakesTheFirstTelephonyValueThatIsNeitherBlankNorNull() {
        phone("imei-1", "imsi-1", "sim-1");
        assertEquals("imei-1", PlatformHandler.getDeviceId());
        // An empty IMEI moves on to the subscriber id.
        phone("", "imsi-1", "sim-1");
        assertEquals("imsi-1", PlatformHandler.getDeviceId());
        // The text "NULL" counts as missing too, so the SIM serial is used.
        phone("", "NULL", "sim-1");
        assertEquals("sim-1", PlatformHandler.getDeviceId());
    }

    @Test
    public void deviceIdFallsBackToTheWlanMacThenToTheAndroidId() {
        // Lowercase "null" and empty strings leave telephony with nothing usable, so the MAC of
        // the enabled Wi-Fi is taken.
        phone("null", "", "");
        wifi(true, "00:11:22:33:44:55");
        assertEquals("00:11:22:33:44:55", PlatformHandler.getDeviceId());
        // no phone permission: telephony throws, and Wi-Fi off gives no MAC
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PRIVILEGED_PHONE_STATE);
        wifi(false, "00:11:22:33:44:55");
        assertEquals("android-id-1", PlatformHandler.getDeviceId());
    }

    @Test
    public void pathsAreTheAssertFolderAndTheMainObbOfThisVersion() {
        // External storage is mounted and given a directory so that the assert folder can be
        // created on disk and checked with isDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        String path = PlatformHandler.getAssertBasePath();
        assertTrue(new File(path).isDirectory());
        assertTrue(path.endsWith("/app_assert"));
        // The OBB name is built from "main", the version number 1 and the package name, under the
        // activity's OBB directory.
        assertEquals(activity.getObbDir().getPath() + "/main.1.com.zenranex.obb", PlatformHandler.getOBBBasePath());
    }

    @Test
    public void ipAddressIsTheFirstNonLoopbackAddressOrEmpty() throws Exception {
        String ip = PlatformHandler.getIPAddress();
        boolean any = false;
        // The expectation comes from the host's own interfaces: the result must be non-empty
        // exactly when some address is not loopback.
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress a : Collections.list(nif.getInetAddresses())) {
                any |= !a.isLoopbackAddress();
            }
        }
        assertEquals(any, !ip.isEmpty());
        if (any) {
            // Only that the returned address is not loopback is checked, not which interface it
            // came from.
            assertFalse(InetAddress.getByName(ip).isLoopbackAddress());
        }
    }
}
