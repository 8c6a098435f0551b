/*
 * Checks that the four stored settings shape a direct level. Each test opens PreferencesFromXml
 * through the cover's settings icon and changes one preference there. Only then does it start
 * level 1. It reads the outcome from the level's views, the latest dialog and the GestorBD row for
 * type 1, level 1.
 */
package com.prirefen.app.playmathlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AjustesTest extends Jugador {

    /**
     * Robolectric records the started intent instead of launching it, so the helper checks the
     * intent's target and builds that activity from the same intent; setup runs it through resume,
     * which inflates the preferences that findPreference reads.
     */
    private PreferenceActivity openSettings() {
        click(R.id.ImageView_portada_config);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PreferencesFromXml.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PreferencesFromXml.class, intent).setup().get();
    }

    @Test
    public void settingsScreenShowsTheFourSettings() {
        PreferenceActivity settings = openSettings();
        // Defaults read straight after inflation, before any test has changed them.
        assertEquals("10", ((ListPreference) settings.findPreference("PASOS")).getValue());
        assertTrue(((CheckBoxPreference) settings.findPreference("CUENTAATRAS")).isChecked());
        assertEquals("2", ((ListPreference) settings.findPreference("SEGUNDOSDIR")).getValue());
        assertEquals("15", ((ListPreference) settings.findPreference("SEGUNDOSPUZ")).getValue());
    }

    @Test
    public void chosenPasosDrivesTheNextLevelAndItsPassMark() throws Exception {
        ((ListPreference) openSettings().findPreference("PASOS")).setValue("5");
        click(R.id.ImageView_portada_jugarD);
        tapLevel(1);
        assertEquals(5, ((ProgressBar) game.findViewById(R.id.progress_horizontal)).getMax());
        assertEquals("5", text(R.id.TextPasosQuedan));
        // Step 3 is answered wrong: right % 4 + 1 is the next slot round the four, 4 turning to 1.
        // So 4 of the 5 steps are right, which gives 80% and still passes (state 2).
        for (int step = 1; step <= 5; step++) {
            int right = base().getRespuestaOkPaso();
            dragQuestionTo(step == 3 ? right % 4 + 1 : right);
        }
        Cursor row = new GestorBD(game).open().seleccionarRegistros(1, 1);
        assertEquals(2, row.getInt(2));
        assertEquals(80, row.getInt(3));
        row.close();
    }

    @Test
    public void countdownEndsTheLevelOnTheScoreSoFar() throws Exception {
        ((ListPreference) openSettings().findPreference("SEGUNDOSDIR")).setValue("3");
        click(R.id.ImageView_portada_jugarD);
        tapLevel(1);
        dragQuestionTo(base().getRespuestaOkPaso());
        // With the setting at 3 and the default 10 steps, the level is still open after 29 seconds
        // and closed after 30.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertNotNull(game.findViewById(R.id.ViewMathGame1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(game.findViewById(R.id.MiGridView));
        TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.TextView01);
        assertTrue(said.getText().toString().contains(game.getString(R.string.NivelnosuperadoL)));
        Cursor row = new GestorBD(game).open().seleccionarRegistros(1, 1);
        // Failed (state 3) at 10%: the one hit counts against all ten steps, not just against the
        // one played.
        assertEquals(3, row.getInt(2));
        assertEquals(10, row.getInt(3));
        row.close();
    }

    @Test
    public void directLevelWithoutCountdownNeverEndsByTime() {
        ((CheckBoxPreference) openSettings().findPreference("CUENTAATRAS")).setChecked(false);
        click(R.id.ImageView_portada_jugarD);
        tapLevel(1);
        // Ten minutes of idle time end no level and open no dialog.
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        assertNotNull(game.findViewById(R.id.ViewMathGame1));
        assertNull(ShadowDialog.getLatestDialog());
        back();
        assertNotNull(game.findViewById(R.id.MiGridView));
    }
}
