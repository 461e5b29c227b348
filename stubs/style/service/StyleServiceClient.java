package style.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.tordanor.selfielab.activity.vo.selfieLab.ResultImageStyleVo;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the online photo styling service, which can't be reached here. It styles the photo
 * on the device with one plain pixel transform per style name; the style index (0 to 3) sets how
 * strongly, a quarter more per step. The styled photo is written beside the original.
 */
public class StyleServiceClient {
    private static final StyleServiceClient instance = new StyleServiceClient();

    public static StyleServiceClient getInstance() {
        return instance;
    }

    public ResultImageStyleVo stylize(String photoPath, String styleName, int styleIndex) {
        ResultImageStyleVo vo = new ResultImageStyleVo("error");
        vo.log_id = styleName + "-" + styleIndex + "-" + System.nanoTime();
        Bitmap source = photoPath == null ? null : BitmapFactory.decodeFile(photoPath);
        if (source == null) {
            return vo;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float strength = Math.min(Math.max(styleIndex, 0), 3) * 0.25f + 0.25f;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = blend(pixels[i], transform(styleName, pixels[i]), strength);
        }
        Bitmap styled = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        String outPath = photoPath + "." + styleName + ".png";
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            styled.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return vo;
        }
        vo.image = outPath;
        vo.result = "success";
        return vo;
    }

    /** The full-strength style of one pixel. */
    static int transform(String styleName, int pixel) {
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        switch (styleName) {
            case "Mono": {
                int y = (r * 299 + g * 587 + b * 114) / 1000;
                return Color.rgb(y, y, y);
            }
            case "Negative":
                return Color.rgb(255 - r, 255 - g, 255 - b);
            case "Sepia":
                return Color.rgb(clamp(r * 0.393 + g * 0.769 + b * 0.189),
                        clamp(r * 0.349 + g * 0.686 + b * 0.168),
                        clamp(r * 0.272 + g * 0.534 + b * 0.131));
            case "Warm":
                return Color.rgb(clamp(r + 40), g, clamp(b - 40));
            default:
                return pixel;
        }
    }

    private static int blend(int from, int to, float strength) {
        return Color.rgb(mix(Color.red(from), Color.red(to), strength),
                mix(Color.green(from), Color.green(to), strength),
                mix(Color.blue(from), Color.blue(to), strength));
    }

    private static int mix(int from, int to, float strength) {
        return Math.round(from + (to - from) * strength);
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
