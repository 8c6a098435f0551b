/*
 * Plays MathGame from its cover as a user would. It covers the cover icons, the level grid with
 * its order and purchase locks, and a whole direct level. It also covers the results dialog, the
 * options menu, the reset of progress and the back key. Progress is read from GestorBD after play
 * or written there beforehand, so a test can start from chosen passed levels.
 */
package com.prirefen.app.playmathlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MathGameTest extends Jugador {

    @Test
    public void startShowsCoverWithItsIcons() {
        // Every cover icon must be shown and must have a click handler.
        int[] icons = {R.id.ImageView_portada_jugarD, R.id.ImageView_portada_jugarP,
                R.id.ImageView_portada_config, R.id.ImageView_portada_repor,
                R.id.ImageView_portada_salir, R.id.ImageView_portada_comprar};
        for (int id : icons) {
            ImageView icon = game.findViewById(id);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertTrue(icon.hasOnClickListeners());
        }
    }

    @Test
    public void levelMenuStartsWarnsOrAsksToBuy() {
        click(R.id.ImageView_portada_jugarD);
        assertEquals(game.getString(R.string.TituloNivel1), text(R.id.TextTituloNivel));
        assertEquals(15, ((GridView) game.findViewById(R.id.MiGridView)).getAdapter().getCount());

        // Level 3 while level 1 is unpassed gives a toast ending in 1, the level to pass first.
        tapLevel(3);
        assertEquals(game.getString(R.string.FaltaNivel) + ": 1", ShadowToast.getTextOfLatestToast());

        tapLevel(6); // both past the free levels and out of reach: buying comes first
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        // Button_2 starts an activity for the purchase URL and closes the dialog.
        buy.findViewById(R.id.Button_2).performClick();
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(game.getString(R.string.UrlComprar), market.getDataString());
        assertFalse(buy.isShowing());

        tapLevel(1);
        assertNotNull(game.findViewById(R.id.ViewMathGame1));
    }

    @Test
    public void directLevelPlayedToAPass() throws Exception {
        click(R.id.ImageView_portada_jugarD);
        tapLevel(1);
        Base base = base();
        // Ten steps, with step 4 answered wrong, since right % 4 + 1 is never the right slot; the
        // steps left count down from 10 and the progress bar equals the step number.
        for (int step = 1; step <= 10; step++) {
            assertEquals("" + (11 - step), text(R.id.TextPasosQuedan));
            assertEquals(step, ((ProgressBar) game.findViewById(R.id.progress_horizontal)).getProgress());
            int right = base.getRespuestaOkPaso();
            dragQuestionTo(step == 4 ? right % 4 + 1 : right);
            // From step 4 on, hits lag the step by one and misses stay at 1; the counters are not
            // read after step 10 because the level has ended by then.
            if (step < 10) {
                assertEquals(game.getString(R.string.aciertoText) + (step < 4 ? step : step - 1), text(R.id.TextAcertados));
                assertEquals(game.getString(R.string.noAciertoText) + (step < 4 ? 0 : 1), text(R.id.TextNoAcertados));
            }
        }
        assertNotNull(game.findViewById(R.id.MiGridView));
        TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.TextView01);
        assertTrue(said.getText().toString().contains("90"));
        // 9 of 10 right gives 90%: the row holds state 2, 90, 9 hits and 1 miss, and level 2 then
        // opens.
        Cursor row = new GestorBD(game).open().seleccionarRegistros(1, 1);
        assertEquals(2, row.getInt(2));
        assertEquals(90, row.getInt(3));
        assertEquals(9, row.getInt(4));
        assertEquals(1, row.getInt(5));
        row.close();
        tapLevel(2);
        assertEquals(game.getString(R.string.nivelText) + 2, text(R.id.TextNivelActual));
    }

    @Test
    public void resultsListEachTypesPlayedLevels() {
        // Rows for level 1 of each type are written directly, so the report has one played level
        // under each game name.
        GestorBD store = new GestorBD(game).open();
        store.modificarFila(1, 1, 2, 90, 9, 1, "17-12-2026 10:00:00", "17-12-2026 10:01:00");
        store.modificarFila(2, 1, 3, 50, 5, 0, "17-12-2026 10:02:00", "17-12-2026 10:03:00");
        click(R.id.ImageView_portada_repor);
        ViewGroup lines = (ViewGroup) ((ScrollView) ShadowDialog.getLatestDialog().findViewById(R.id.ScrollView01)).getChildAt(0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) shown.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        String direct = game.getString(R.string.nombreJuego1), puzzle = game.getString(R.string.nombreJuego2);
        // Each level line must come after its own game's name, which shows that the lines are
        // grouped by type.
        assertTrue(shown.toString(), shown.indexOf(direct + "\n") < shown.indexOf("  1  90% 17-12-2026 10:01:00"));
        assertTrue(shown.toString(), shown.indexOf(puzzle + "\n") < shown.indexOf("  1  50% 17-12-2026 10:03:00"));
        // Per type: its name, two header lines and the one level played; two blank lines between.
        assertEquals(4 + 2 + 4, lines.getChildCount());
    }

    @Test
    public void optionsMenuOffersAboutBuySettingsAndExit() {
        // Items run from Menu.FIRST to Menu.FIRST + 4; Menu.FIRST + 2, the reset, is played in
        // reiniciarAsksThenDeletesProgress.
        Menu menu = shadowOf(game).getOptionsMenu();
        assertEquals(5, menu.size());
        // The about text begins with the app name; buy starts the purchase URL, settings starts
        // PreferencesFromXml and exit finishes the activity.
        menu.performIdentifierAction(Menu.FIRST, 0);
        TextView about = ShadowDialog.getLatestDialog().findViewById(R.id.TextView01);
        assertTrue(about.getText().toString().startsWith(game.getString(R.string.app_name)));
        menu.performIdentifierAction(Menu.FIRST + 1, 0);
        assertEquals(game.getString(R.string.UrlComprar), shadowOf(game).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(Menu.FIRST + 3, 0);
        assertEquals(PreferencesFromXml.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(Menu.FIRST + 4, 0);
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitMidLevelStopsItsCountdown() {
        click(R.id.ImageView_portada_jugarD);
        tapLevel(1);
        shadowOf(game).getOptionsMenu().performIdentifierAction(Menu.FIRST + 4, 0);
        // After exit and destroy, sixty idle seconds show no dialog, so the level's countdown does
        // not end the level once the activity is gone.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reiniciarAsksThenDeletesProgress() {
        // A passed level 1 is seeded, so level 2 opens only while that row survives.
        new GestorBD(game).open().modificarFila(1, 1, 2, 100, 10, 0, "I", "F");
        Menu menu = shadowOf(game).getOptionsMenu();
        menu.performIdentifierAction(Menu.FIRST + 2, 0);
        // Button_1 declines the reset, so level 2 still opens; the two back presses then lead from
        // game to grid to cover.
        ShadowDialog.getLatestDialog().findViewById(R.id.Button_1).performClick();
        click(R.id.ImageView_portada_jugarD);
        tapLevel(2);
        assertNotNull(game.findViewById(R.id.ViewMathGame1));
        back();
        back();

        menu.performIdentifierAction(Menu.FIRST + 2, 0);
        // Button_2 confirms the reset: the row is gone, and level 2 again asks for level 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.Button_2).performClick();
        click(R.id.ImageView_portada_jugarD);
        tapLevel(2);
        assertEquals(game.getString(R.string.FaltaNivel) + ": 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseLockHoldsPastTheFreeLevels() {
        GestorBD store = new GestorBD(game).open();
        // All five free levels are passed in both types, so level 6 is within reach and only the
        // purchase lock can stop it.
        for (int level = 1; level <= 5; level++) {
            store.modificarFila(1, level, 2, 100, 10, 0, "I", "F");
            store.modificarFila(2, level, 2, 100, 10, 0, "I", "F");
        }
        assertNotNull(shadowOf(game).getOptionsMenu().findItem(Menu.FIRST + 1));
        for (int icon : new int[] {R.id.ImageView_portada_jugarD, R.id.ImageView_portada_jugarP}) {
            click(icon);
            // The purchase dialog still shows; Button_1 dismisses it and leaves the grid, and
            // Button01 returns to the cover for the next type.
            tapLevel(6);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.Button_1).performClick();
            assertNotNull(game.findViewById(R.id.MiGridView));
            click(R.id.Button01);
        }
        // The buy icon stays shown, just as the buy menu item stayed above.
        assertEquals(View.VISIBLE, game.findViewById(R.id.ImageView_portada_comprar).getVisibility());
    }

    @Test
    public void backLeadsFromGameToGridToCoverToExit() {
        click(R.id.ImageView_portada_jugarD);
        tapLevel(1);
        back();
        assertNotNull(game.findViewById(R.id.MiGridView));
        // Leaving by back stops the level's countdown: sixty idle seconds bring no dialog.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.Button01);
        click(R.id.ImageView_portada_jugarP);
        // Back on the grid returns to the cover; only back on the cover finishes the activity.
        back();
        assertNotNull(game.findViewById(R.id.ImageView_portada_salir));
        assertFalse(game.isFinishing());
        back();
        assertTrue(game.isFinishing());

        // A fresh instance shows that the cover's exit icon also finishes it.
        MathGame other = Robolectric.buildActivity(MathGame.class).setup().get();
        other.findViewById(R.id.ImageView_portada_salir).performClick();
        assertTrue(other.isFinishing());
    }
}
