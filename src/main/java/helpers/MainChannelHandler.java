/*
 * Answers Flutter method-channel calls for the main activity, and handlerId picks one of four call
 * sets: a system ringtone picker, control of CallRingService and the saved call ringtones,
 * installing a downloaded APK, and opening a file in another app. Most branches reply on the
 * MethodChannel.Result at once. A started picker instead parks the result on
 * activity.pendingRingtoneResult. Files go to other apps as content URIs from the package's
 * updates FileProvider, not as raw paths.
 */
package helpers;

import K4.m_2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.garrinor.garrinor_chat_app.CallRingService;
import com.garrinor.garrinor_chat_app.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class MainChannelHandler implements MethodChannel.MethodCallHandler {
  // Seleciona qual canal este handler atende.
  public final int handlerId;
  /**
   * Launches the intents, holds the pending picker result and its request code, and serves as the
   * Context for the service and the preferences.
   */
  public final MainActivity activity;

  public MainChannelHandler(MainActivity mainActivity, int handlerId) {
    this.handlerId = handlerId;
    this.activity = mainActivity;
  }

  @Override
  public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // 0 picks a ringtone, 1 handles ringing and 2 installs an APK; any other value, not only 3,
    // opens an external file.
    switch (this.handlerId) {
      case 0:
        if (!Intrinsics.areEqual(call.method, "pick")) {
          result.notImplemented();
          return;
        }
        String currentUri = (String) call.argument("currentUri");
        String kind = (String) call.argument("kind");
        // Only one picker call can wait at a time: an earlier unanswered call is completed with
        // null before this one takes its place, so its Dart future does not hang.
        MethodChannel.Result pending = this.activity.pendingRingtoneResult;
        if (pending != null) {
          pending.success(null);
        }
        // Any kind other than "ringtone", null included, selects type 2, and the same type goes to
        // the picker and to getDefaultUri.
        int type = Intrinsics.areEqual(kind, "ringtone") ? 1 : 2;
        MainActivity mainActivity = this.activity;
        mainActivity.pendingRingtoneResult = result;
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        intent.putExtra("android.intent.extra.ringtone.TYPE", type);
        intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
        intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
        Uri existingUri;
        // A non-empty currentUri is preselected, and a parse failure is captured as a Result
        // failure and turned into null; a null or empty one preselects the default URI for the
        // type.
        if (currentUri != null && currentUri.length() > 0) {
          Object parsed;
          try {
            parsed = Uri.parse(currentUri);
          } catch (Throwable error) {
            parsed = ResultKt.createFailure(error);
          }
          existingUri = (Uri) (parsed instanceof Result.Failure ? null : parsed);
        } else {
          existingUri = RingtoneManager.getDefaultUri(type);
        }
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", existingUri);
        try {
          // Once the picker is launched, the result stays pending on the activity and is not
          // answered here.
          mainActivity.startActivityForResult(intent, mainActivity.ringtoneRequestCode);
          return;
        } catch (Exception ex) {
          // If the picker cannot start, the parked result is cleared and answered with null, so
          // the caller still gets a reply.
          mainActivity.pendingRingtoneResult = null;
          result.success(null);
          return;
        }
      case 1:
        String method = call.method;
        if (method != null) {
          // Each case number is the String.hashCode of the name its equals check confirms, so a
          // different name with the same hash still falls through to notImplemented.
          switch (method.hashCode()) {
            case 1072578800:
              if (method.equals("startRinging")) {
                Object arguments = call.arguments;
                // Arguments that are not a Map are read from m_2.n instead.
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Map values = m_2.n;
                if (map != null) {
                  values = map;
                }
                Context context = this.activity;
                // A value is used only if it is a String; anything else counts as missing and
                // takes a default. For example, a numeric call_id 7 becomes "", a missing
                // caller_name becomes "Chamada" and a missing mode becomes "audio".
                Object callIdValue = values.get("call_id");
                String callId = callIdValue instanceof String ? (String) callIdValue : null;
                if (callId == null) {
                  callId = "";
                }
                Object callerValue = values.get("caller");
                String caller = callerValue instanceof String ? (String) callerValue : null;
                if (caller == null) {
                    caller = "";
                }
                Object callerNameValue = values.get("caller_name");
                String callerName = callerNameValue instanceof String ? (String) callerNameValue : null;
                if (callerName == null) {
                    callerName = "Chamada";
                }
                Object modeValue = values.get("mode");
                String mode = modeValue instanceof String ? (String) modeValue : null;
                if (mode == null) {
                    mode = "audio";
                }
                // Only ringtoneUri can reach CallRingService as null; invitedBy falls back to "".
                Object ringtoneUriValue = values.get("ringtone_uri");
                String ringtoneUri = ringtoneUriValue instanceof String ? (String) ringtoneUriValue : null;
                Object invitedByValue = values.get("invited_by");
                String invitedBy = invitedByValue instanceof String ? (String) invitedByValue : null;
                CallRingService.startRinging(
                        context, callId, caller, callerName, mode,
                        ringtoneUri,
                        invitedBy == null ? "" : invitedBy);
                result.success(Boolean.TRUE);
                return;
              }
              break;
            case 1368811938:
              if (method.equals("setCallRingtone")) {
                Object arguments2 = call.arguments;
                Map map2 = arguments2 instanceof Map ? (Map) arguments2 : null;
                Map values2 = m_2.n;
                if (map2 != null) {
                  values2 = map2;
                }
                Object callUriValue = values2.get("call_uri");
                String callUri = callUriValue instanceof String ? (String) callUriValue : null;
                Object videoUriValue = values2.get("video_uri");
                String videoUri = videoUriValue instanceof String ? (String) videoUriValue : null;
                // Both keys are always written, with null stored as "", so a call clears any URI
                // it leaves out; apply writes asynchronously, so the TRUE reply does not wait for
                // disk.
                this.activity.getSharedPreferences("zori_call_prefs", 0).edit()
                    .putString("call_ringtone_uri", callUri == null ? "" : callUri)
                    .putString("video_ringtone_uri", videoUri != null ? videoUri : "")
                    .apply();
                result.success(Boolean.TRUE);
                return;
              }
              break;
            case 3540994:
              if (method.equals("stop")) {
                Context context2 = this.activity;
                // Stopping goes through startService with the STOP action, which leaves
                // CallRingService to end the ring itself.
                context2.startService(new Intent(context2, (Class<?>) CallRingService.class).setAction("STOP"));
                result.success(Boolean.TRUE);
                return;
              }
              break;
          }
        }
        // A null method, an unknown name, or a hash match whose equals check fails all end here.
        result.notImplemented();
        return;
      case 2:
        if (!Intrinsics.areEqual(call.method, "installApk")) {
          result.notImplemented();
          return;
        }
        String apkPath = (String) call.argument("path");
        // A missing or empty path is rejected before any file access.
        if (apkPath == null || apkPath.length() == 0) {
          result.error("bad_args", "path ausente", null);
          return;
        }
        try {
          File apkFile = new File(apkPath);
          if (!apkFile.exists()) {
            result.error("not_found", "APK n\u00e3o encontrado: " + apkPath, null);
            return;
          }
          // The APK is exposed through the updates FileProvider; getUriForFile throws for a file
          // outside its configured paths, and the catch reports that as install_failed.
          Uri apkUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".updates.fileprovider", apkFile);
          Intent installIntent = new Intent("android.intent.action.VIEW");
          installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
          installIntent.addFlags(268435457);
          this.activity.startActivity(installIntent);
          // TRUE only means the installer intent was started, not that the install finished.
          result.success(Boolean.TRUE);
          return;
        } catch (Exception ex) {
          result.error("install_failed", ex.getMessage(), null);
          return;
        }
      default:
        if (!Intrinsics.areEqual(call.method, "abrirExterno")) {
          result.notImplemented();
          return;
        }
        String filePath = (String) call.argument("path");
        String mime = (String) call.argument("mime");
        if (mime == null) {
          mime = "*/*";
        }
        if (filePath == null || filePath.length() == 0) {
          result.error("bad_args", "path ausente", null);
          return;
        }
        try {
          File file = new File(filePath);
          if (!file.exists()) {
            result.error("not_found", "Arquivo n\u00e3o encontrado: " + filePath, null);
            return;
          }
          // Uses the same updates FileProvider authority as the APK install, so the file must lie
          // inside its configured paths.
          Uri fileUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".updates.fileprovider", file);
          Intent viewIntent = new Intent("android.intent.action.VIEW");
          viewIntent.setDataAndType(fileUri, mime);
          viewIntent.addFlags(268435457);
          this.activity.startActivity(viewIntent);
          result.success(Boolean.TRUE);
          return;
        } catch (ActivityNotFoundException notFound) {
          result.success(Boolean.FALSE);
          return;
        } catch (Exception ex) {
          // Other failures, such as getUriForFile rejecting the path, become an abrir_falhou error
          // carrying the exception message.
          result.error("abrir_falhou", ex.getMessage(), null);
          return;
        }
    }
  }
}
