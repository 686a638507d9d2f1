package probe;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeRsTest {
    @Test
    public void probe() throws Exception {
        RenderScript rs = RenderScript.create(RuntimeEnvironment.getApplication());
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff112233);
        Allocation in = Allocation.createFromBitmap(rs, b, Allocation.MipmapControl.MIPMAP_NONE, 1);
        Bitmap r = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Allocation out = Allocation.createFromBitmap(rs, r);
        System.out.println("PROBE type=" + in.getType());
        try { System.out.println("PROBE x=" + in.getType().getX()); } catch (Throwable t) { System.out.println("PROBE getX " + t); }
        Bitmap t = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try { in.copyTo(t); System.out.println("PROBE copyTo px=" + Integer.toHexString(t.getPixel(0,0))); } catch (Throwable e) { System.out.println("PROBE copyTo " + e); }
        try { out.copyFrom(b); out.copyTo(t); System.out.println("PROBE copyFrom ok px r=" + Integer.toHexString(r.getPixel(0,0))); } catch (Throwable e) { System.out.println("PROBE copyFrom " + e); }
        for (java.lang.reflect.Field f : Allocation.class.getDeclaredFields()) if (f.getType() == Bitmap.class) System.out.println("PROBE field " + f.getName());
        try { Object sc = android.renderscript.ScriptIntrinsicBlur.create(rs, android.renderscript.Element.U8_4(rs)); System.out.println("PROBE blur " + sc); } catch (Throwable e) { System.out.println("PROBE blur " + e); }
        in.destroy(); out.destroy();
    }
}
