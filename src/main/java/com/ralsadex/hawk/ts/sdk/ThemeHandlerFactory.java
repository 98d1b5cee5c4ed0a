/*
 * Builds an IconPack as a LauncherThemeManager whose Handler.Callback turns message codes 1, 2 and
 * 3 into start, stop and refresh calls on the given IconController.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class ThemeHandlerFactory implements ThemeComponent {
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_FINISH = 3;

    public static IconPack create(Context context, final IconController controller) {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                        controller.start();
                        break;
                    case MSG_STOP:
                        controller.stop();
                        break;
                    case MSG_FINISH:
                        controller.refresh();
                        break;
                }
                // Returning true for every code, unknown ones included, tells the Handler the
                // message is consumed, so its own handleMessage is not called.
                return true;
            }
        };

        return new LauncherThemeManager(context, context, callback);
    }
}
