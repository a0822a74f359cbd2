package cn.weldeza.bubufa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.weldeza.bubufa.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: MainActivity launched on the phone of AppTestBase against the API stand-in;
 * each tab is shown in turn, drawn into target/screens/TAB.png, and the texts it shows are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        MainActivity main = launch();
        File screens = new File("target/screens");
        screens.mkdirs();
        String[] names = {"index", "more", "mine"};
        int[] tabs = {R.id.index_rb, R.id.more_rb, R.id.mine_rb};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            settle();
            settle();
            View window = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(screens, names[i] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            StringBuilder texts = new StringBuilder();
            printTexts(window, texts);
            System.out.println("== " + names[i] + " tab ==" + texts);
        }
    }

    private static void printTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
