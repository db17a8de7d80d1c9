/*
 * Extends JuHeGameApplication so its setup in super.onCreate runs first, then initialises
 * YvLoginInit with this application and an app id.
 */
package com.norratro.lcbyzsaz;

import com.sjjh.container.JuHeGameApplication;
import com.yunva.im.sdk.lib.YvLoginInit;

public class Application extends JuHeGameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        
        YvLoginInit.initApplicationOnCreate (this , "YOUR_YUNVA_APP_ID");
    }
}
