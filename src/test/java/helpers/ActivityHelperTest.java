/*
 * Checks that ActivityHelper.getVideoFrame returns the frame registered for time -1 within 360 by
 * 360 bounds.
 */
package helpers;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {
  @Test
  public void videoFrameIsTheRepresentativeFrameScaledInto360() {
    Bitmap frame = Bitmap.createBitmap(360, 203, Bitmap.Config.ARGB_8888);
    // The shadow returns this bitmap only for a scaled request at that negative time (a
    // representative frame) with those bounds.
    ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource("/v.mp4"), -1L, 360, 360, frame);
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    retriever.setDataSource("/v.mp4");
    assertTrue(frame.sameAs(ActivityHelper.getVideoFrame(retriever)));
  }
}
