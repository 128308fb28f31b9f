package com.torberel.lichvansu.options;

import static com.torberel.lichvansu.options.OptionsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.Thuoc52;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Lo Ban rulers: a length typed in moves them there and the meaning of that length shows. */
@RunWith(RobolectricTestRunner.class)
public class ThuocLoBan3Test {

    @Test
    public void aTypedLengthShowsItsCungAndKhoang() throws Exception {
        DatabaseSingletons.forget();
        ThuocLoBan3 activity = Robolectric.buildActivity(ThuocLoBan3.class).setup().get();
        EditText cm = activity.findViewById(R.id.edtCm);
        Thuoc52 ruler = activity.findViewById(R.id.thuoc52);
        TextView meaning = activity.findViewById(R.id.txtDes);

        cm.requestFocus();
        cm.setText("10");
        // after a second without typing the rulers scroll there
        for (int i = 0; i < 200 && ruler.getDistance() != 100f; i++) Thread.sleep(50);
        assertEquals(100f, ruler.getDistance(), 0f);
        // the ruler reports its position when it is drawn
        ruler.draw(new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888)));
        await(() -> meaning.getText().length() > 0);

        // 52.2 cm ruler: 10 cm lies in the 2nd khoang (6.525 cm each), 3rd cung of it (1.305 cm each)
        String text = meaning.getText().toString();
        assertTrue(text, text.startsWith("Độ dài 10.00 cm thuộc Cung THẤT HIẾU nằm trong khoảng HIỂM HỌA"));
    }
}
