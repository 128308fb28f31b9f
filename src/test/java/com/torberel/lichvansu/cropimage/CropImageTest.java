package com.torberel.lichvansu.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.torberel.lichvansu.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    @Test
    public void saveWritesTheCentreCutToTheAspectBackToTheFile() throws Exception {
        // 400 x 200, white between black side bands 80 px wide.
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.BLACK);
        for (int x = 80; x < 320; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, Color.WHITE);
            }
        }
        File file = File.createTempFile("crop", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("image-path", file.getPath()).putExtra("scale", true)
                .putExtra("aspectX", 320).putExtra("aspectY", 280);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();

        crop.findViewById(R.id.btnCropSave).performClick();

        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(file.getPath(), shadow.getResultIntent().getStringExtra("image-path"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // 200 high, so 200 * 320 / 280 = 228 wide, taken from x = 86: inside the white part.
        assertEquals(228, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertTrue(Color.red(saved.getPixel(0, 100)) > 200 && Color.red(saved.getPixel(227, 100)) > 200);
        assertTrue(crop.isFinishing());
    }
}
