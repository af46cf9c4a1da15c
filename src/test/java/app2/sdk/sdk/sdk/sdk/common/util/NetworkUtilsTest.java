/*
 * Checks how NetworkUtils.toNetState maps TelephonyManager network types to NetState. NR gives
 * MN4G, GSM gives MN2G, TD_SCDMA gives MN3G, and UNKNOWN gives NONE.
 */
package app2.sdk.sdk.sdk.sdk.common.util;

import static org.junit.Assert.assertEquals;

import android.telephony.TelephonyManager;

import com.miui.zeus.mimo.sdk.utils.network.NetState;

import org.junit.Test;

public class NetworkUtilsTest {

    @Test
    public void aMeteredFiveGOrOtherNewerCellularNetworkCountsAsAMobileConnectionAndNoConnectionStaysNone() {
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_NR));
        assertEquals(NetState.MN2G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_GSM));
        assertEquals(NetState.MN3G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_TD_SCDMA));
        assertEquals(NetState.NONE, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_UNKNOWN));
    }
}
