package com.prirefen.app.playmathlite;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathGameTest {

    @Test
    public void startShowsCoverWithItsIcons() {
        MathGame game = Robolectric.buildActivity(MathGame.class).setup().get();
        int[] icons = {R.id.ImageView_portada_jugarD, R.id.ImageView_portada_jugarP,
                R.id.ImageView_portada_config, R.id.ImageView_portada_repor,
                R.id.ImageView_portada_salir, R.id.ImageView_portada_comprar};
        for (int id : icons) {
            ImageView icon = game.findViewById(id);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertTrue(icon.hasOnClickListeners());
        }
    }
}
