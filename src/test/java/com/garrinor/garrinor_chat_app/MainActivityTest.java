/*
 * Robolectric tests for the main activity's Flutter channels. They cover call events queued until
 * Flutter listens, the ringtone picker's replies, and the update and file channels that open files
 * through the app's FileProvider. Activities go through the full lifecycle, channels are driven
 * through the engine's messenger, and a keyguard shadow records dismissal requests.
 */
package com.garrinor.garrinor_chat_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartMessenger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.RecordingKeyguard.class)
public class MainActivityTest {
  /** Keeps the activity whose keyguard dismissal was asked (Robolectric's own fails on a null callback). */
  @Implements(KeyguardManager.class)
  public static class RecordingKeyguard extends ShadowKeyguardManager {
    /**
     * Static, so it keeps the last activity from any test until it is overwritten.
     */
    static Activity dismissedFor;

    @Implementation
    protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
      dismissedFor = activity;
    }
  }

  /**
   * FileProvider's content URI prefix. The tests expect files from the files directory under
   * "files/" and from the cache directory under "cache/".
   */
  static final String PROVIDER = "content://com.garrinor.garrinor_chat_app.updates.fileprovider/";

  static MainActivity launch(Intent intent) {
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  static DartMessenger dart(FlutterActivity activity) {
    return activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
  }

  static DartMessenger.Reply call(MainActivity activity, String channel, String method, Object arguments) {
    return dart(activity).invokeMethod(channel, method, arguments);
  }

  /** FileProvider keeps its roots in a static map, while each test has another data folder. */
  @After
  public void forgetFileProviderRoots() throws Exception {
    // Without clearing this cache, a later test would get roots from an earlier test's data folder
    // and produce wrong URIs or failures.
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
  }

  @Test
  public void incomingCallWaitsForFlutterThenLaterIntentsFollow() {
    MainActivity activity = launch(new Intent().putExtra("call_action", "incoming").putExtra("call_id", "c1")
        .putExtra("caller", "u1").putExtra("caller_name", "Ana").putExtra("mode", "video")
        .putExtra("invited_by", "u2").putExtra("reply_sheet", "s1"));
    // The incoming launch must show over the lock screen, turn the screen on and ask the keyguard
    // to dismiss for this activity.
    assertTrue(shadowOf(activity).getShowWhenLocked() && shadowOf(activity).getTurnScreenOn());
    assertSame(activity, RecordingKeyguard.dismissedFor);
    DartMessenger.Events sink = dart(activity).listen("zori/call/events", null);
    // Listening flushes the event queued from the launch intent, leaving the queue empty.
    assertTrue(activity.pendingEvents.isEmpty());
    activity.onNewIntent(new Intent().putExtra("call_action", "accept").putExtra("call_id", "c1"));
    // Events arrive in order: first the launch's incoming event with every extra, reply_sheet
    // included, then the accept, sent straight to the live sink.
    assertEquals(List.of(Map.of("action", "incoming", "call_id", "c1", "caller", "u1", "caller_name", "Ana",
        "mode", "video", "invited_by", "u2", "reply_sheet", "s1"), Map.of("action", "accept", "call_id", "c1")), sink.events);
  }

  @Test
  public void callEventsSkipPlainLaunchesRepeatsAndCancelledListeners() {
    MainActivity activity = launch(new Intent());
    DartMessenger.Events sink = dart(activity).listen("zori/call/events", null);
    // An accept without a call_id is sent with an empty id.
    activity.onNewIntent(new Intent().putExtra("call_action", "accept"));
    // Passing the plain launch intent again adds no event.
    activity.notInitEntry(activity.getIntent());
    dart(activity).cancel("zori/call/events", null);
    // After cancel there is no sink, so decline is queued and delivered only when a new listener
    // subscribes.
    activity.onNewIntent(new Intent().putExtra("call_action", "decline"));
    assertEquals(List.of(Map.of("action", "accept", "call_id", "")), sink.events);
    assertEquals(List.of(Map.of("action", "decline", "call_id", "")), dart(activity).listen("zori/call/events", null).events);
  }

  @Test
  public void pickedRingtoneAnswersItsUriAndTitle() {
    MainActivity activity = launch(new Intent());
    DartMessenger.Reply reply = call(activity, "zori/ringtone", "pick", Map.of("kind", "ringtone", "currentUri", "content://m/7"));
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    // The picker must start with the activity's ringtone request code and the requested type, with
    // currentUri preselected.
    assertEquals(28977, picker.requestCode);
    assertEquals(RingtoneManager.TYPE_RINGTONE, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
    assertEquals(Uri.parse("content://m/7"), picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));

    Uri picked = Uri.parse("content://m/Bells");
    // Registers media info for the picked URI with Robolectric's media player shadow, which
    // rejects data sources it has no info for.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, picked), new ShadowMediaPlayer.MediaInfo(1000, 0));
    activity.onActivityResult(28977, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
    // The reply carries the picked URI and its title.
    assertEquals(Map.of("uri", "content://m/Bells", "title", "Bells"), reply.value);
  }

  @Test
  public void ringtonePickerBranches() {
    MainActivity activity = launch(new Intent());
    DartMessenger.Reply first = call(activity, "zori/ringtone", "pick", Map.of("kind", "notification"));
    // The second pick answers the still-waiting first one with null before replacing it.
    DartMessenger.Reply second = call(activity, "zori/ringtone", "pick", null);
    assertTrue(first.replied && first.value == null);
    // Skips the first picker intent so the second one can be inspected.
    shadowOf(activity).getNextStartedActivityForResult();
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    // A null kind falls back to notification sounds, and with no currentUri the default
    // notification URI is preselected.
    assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
    assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
    // An OK result without a picked URI means silence: an empty uri and the "Silêncio" title.
    activity.onActivityResult(28977, Activity.RESULT_OK, new Intent());
    assertEquals(Map.of("uri", "", "title", "Silêncio"), second.value);

    DartMessenger.Reply cancelled = call(activity, "zori/ringtone", "pick", null);
    // A cancelled picker answers null.
    activity.onActivityResult(28977, Activity.RESULT_CANCELED, null);
    assertTrue(cancelled.replied && cancelled.value == null);
    assertTrue(call(activity, "zori/ringtone", "list", null).notImplemented);
  }

  @Test
  public void installApkViewsTheProvidersUriForTheInstaller() throws Exception {
    MainActivity activity = launch(new Intent());
    File apk = new File(activity.getFilesDir(), "update.apk");
    apk.createNewFile();
    // A file in the files directory resolves through the provider and opens with the
    // package-archive type.
    assertEquals(Boolean.TRUE, call(activity, "zori/updates", "installApk", Map.of("path", apk.getPath())).value);
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(PROVIDER + "files/update.apk", view.getDataString());
    assertEquals("application/vnd.android.package-archive", view.getType());
    // Exactly these two flags: a new task and read access to the content URI.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
  }

  @Test
  public void openFileExternallyViewsItsUriWithItsType() throws Exception {
    MainActivity activity = launch(new Intent());
    File pdf = new File(activity.getCacheDir(), "doc.pdf");
    pdf.createNewFile();
    // The given mime becomes the view type.
    assertEquals(Boolean.TRUE, call(activity, "zori/arquivos", "abrirExterno", Map.of("path", pdf.getPath(), "mime", "application/pdf")).value);
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(PROVIDER + "cache/doc.pdf", view.getDataString());
    assertEquals("application/pdf", view.getType());
  }

  @Test
  public void fileChannelsAnswerErrorsForBadPathsAndMissingApps() throws Exception {
    MainActivity activity = launch(new Intent());
    // A temp file outside the provider's roots, so getUriForFile throws and each channel reports
    // its own failure code.
    String outside = File.createTempFile("outside", ".apk").getPath();
    File inside = new File(activity.getFilesDir(), "a.bin");
    inside.createNewFile();
    for (String[] c : new String[][] {{"zori/updates", "installApk", "install_failed"}, {"zori/arquivos", "abrirExterno", "abrir_falhou"}}) {
      assertEquals("bad_args", call(activity, c[0], c[1], Map.of("path", "")).errorCode);
      // Null arguments leave path null, which counts as missing.
      assertEquals("bad_args", call(activity, c[0], c[1], null).errorCode);
      assertEquals("not_found", call(activity, c[0], c[1], Map.of("path", inside + ".gone")).errorCode);
      assertEquals(c[2], call(activity, c[0], c[1], Map.of("path", outside)).errorCode);
      assertTrue(call(activity, c[0], "other", null).notImplemented);
    }
    call(activity, "zori/arquivos", "abrirExterno", Map.of("path", inside.getPath()));
    assertEquals("*/*", shadowOf(activity).getNextStartedActivity().getType());
    // checkActivities(true) makes startActivity throw ActivityNotFoundException when no activity
    // resolves the intent, so the open answers false instead of an error.
    shadowOf(activity.getApplication()).checkActivities(true);
    assertEquals(Boolean.FALSE, call(activity, "zori/arquivos", "abrirExterno", Map.of("path", inside.getPath())).value);
  }
}
