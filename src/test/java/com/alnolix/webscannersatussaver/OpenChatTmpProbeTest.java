package com.alnolix.webscannersatussaver;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OpenChatTmpProbeTest {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        OpenWpAct a = Robolectric.buildActivity(OpenWpAct.class).setup().get();
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("PROBE container=" + a.nativeAdContainer.getVisibility() + " logo=" + a.logoLayout.getVisibility() + " big=" + a.bigAdFrame.getVisibility() + " ad=" + a.nativeAd.getClass());
    }
}
