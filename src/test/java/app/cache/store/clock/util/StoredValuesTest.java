package app.cache.store.clock.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.ads.sdk.core.base.AdData;

@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {

    /** A new process: nothing is cached in memory, the start runs again and reads what was stored. */
    private static void restart() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        ParamParser.prefs = null;
        Application app = RuntimeEnvironment.getApplication();
        AdData.onCreate(app);
    }

    @Test
    public void aValuePutIsReadBackAfterARestart() throws Exception {
        // the stores are static: bind them to this test's app (a process has one app)
        MMKV.initialize(RuntimeEnvironment.getApplication());
        ParamParser.prefs = null;
        ParamParser.init(RuntimeEnvironment.getApplication());
        PreferenceStore2.putString("coins", "120");
        PreferenceStore2.putLong("played", 42L);
        ParamParser.putInt("game", "level", 7);
        restart();
        assertEquals("120", PreferenceStore2.getString("coins", null));
        assertEquals(42L, PreferenceStore2.getLong("played", 0));
        assertEquals(7, ParamParser.getInt("game", "level", 0));
    }
}
