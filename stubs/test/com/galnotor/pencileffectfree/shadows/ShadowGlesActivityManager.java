// Stand-in for the GPU's presence: the host's ActivityManager reports OpenGL ES 2.0, which the
// GPU image library asks for before it renders. Everything else is Robolectric's shadow.
package com.galnotor.pencileffectfree.shadows;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowGlesActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = super.getDeviceConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
