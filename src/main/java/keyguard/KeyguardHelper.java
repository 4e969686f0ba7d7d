package keyguard;

import android.app.KeyguardManager;

import com.garrinor.garrinor_chat_app.IncomingCallActivity;
import com.garrinor.garrinor_chat_app.MainActivity;

public abstract class KeyguardHelper {
    /**
     * requestDismissKeyguard exists only from API level 26. Callers must check the SDK version.
     */
    public static void requestDismissMain(KeyguardManager km, MainActivity a) {
        km.requestDismissKeyguard(a, null);
    }
    public static void requestDismissIncoming(KeyguardManager km, IncomingCallActivity a) {
        km.requestDismissKeyguard(a, null);
    }
}
