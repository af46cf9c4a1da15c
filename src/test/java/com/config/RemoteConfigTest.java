package com.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.ads.sdk.core.base.AppConfig2;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static String file(String name) {
        InputStream in = RemoteConfigTest.class.getResourceAsStream(name);
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    @Test
    public void aSuppliedConfigAnswersByKey() {
        assertTrue(ConfigStore.load(file("remote_config.xml")));
        assertEquals("3", ConfigStore.getInstance().getValue("ad_interval"));
        assertEquals("on", ConfigStore.resolveKey("audit_switch"));
    }

    @Test
    public void configRules() {
        assertTrue(ConfigStore.load("<config><a>1</a><empty/><group><b>2</b></group></config>"));
        assertEquals("1", ConfigStore.getValue("a"));
        assertEquals("d", ConfigStore.getValueOrDefault("empty", "d"));
        assertEquals("d", ConfigStore.getValueOrDefault("b", "d"));
        assertEquals("x", ConfigStore.getValueOrDefault("missing", "x"));
        // a broken document is refused and the loaded settings stay
        assertFalse(ConfigStore.load("<config><a>2</config>"));
        assertFalse(ConfigStore.load(""));
        assertEquals("1", ConfigStore.getValue("a"));

        AppConfig2 built = new AppConfig2.Placeholder().withoutTag().withoutAdContainer().setAdInfo(true).build();
        assertFalse(built.tAG);
        assertFalse(built.downloadCallback);
        assertTrue(built.adContainer);
        assertTrue(built.isAdData());
        assertTrue(new AppConfig2.Placeholder().build().tAG);
    }
}
