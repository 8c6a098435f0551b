/*
 * Checks the game's rules on Base, GestorBD and ViewMathGame2 directly, with no activity. It
 * covers the pass mark, how direct and puzzle steps are made, one stored row per type and level,
 * the report lines, and how a built formula is read. Robolectric supplies the application context
 * that GestorBD opens its database with.
 */
package com.prirefen.app.playmathlite;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReglasTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives a Base on the given store for game type tipo, with levels reloaded; on a fresh store
     * this leaves 30 rows.
     */
    private Base baseOnStore(GestorBD store, int tipo) {
        Base base = new Base(store, app);
        base.setTipoJuego(tipo);
        base.recargarNiveles();
        return base;
    }

    /**
     * Answers the first hits steps right and the rest wrong over MAXPASOS steps. It returns what
     * incrementaPaso gives after the last step, the level's outcome; the values from earlier steps
     * are overwritten.
     */
    private static int playLevel(Base base, int hits) {
        int result = 0;
        for (int step = 1; step <= base.MAXPASOS; step++) {
            if (step <= hits) base.pasoAcertado();
            else base.pasoNoAcertado();
            result = base.incrementaPaso();
        }
        return result;
    }

    @Test
    public void passMarkIsEightyPercentAndAFailedLevelRepeats() {
        GestorBD store = new GestorBD(app).open();
        Base base = baseOnStore(store, 1);
        base.nivelPulsado(1);
        base.reiniciar();
        // 7 of 10 right is 70%, below the pass mark: the level restarts at step 1 with both
        // counters at 0, and its row stores state 3 at 70.
        assertEquals(base.REPITE_NIVEL, playLevel(base, 7));
        assertEquals(1, base.getNivelActual());
        assertEquals(1, base.getPasoActual());
        assertEquals(0, base.getAcertados() + base.getNoAcertados());
        Cursor row = store.seleccionarRegistros(1, 1);
        assertEquals(3, row.getInt(2));
        assertEquals(70, row.getInt(3));
        row.close();
        // 8 of 10 right passes; a new Base on the same store finds level 2 playable, so the pass
        // was stored.
        assertEquals(base.NUEVO_NIVEL, playLevel(base, 8));
        assertEquals(2, base.getNivelActual());
        assertEquals(base.NIVEL_JUGABLE, baseOnStore(store, 1).nivelPulsado(2));
    }

    @Test
    public void everyDirectStepKindPutsItsAnswerAtTheRightSlot() {
        Base base = new Base();
        Pattern question = Pattern.compile("(\\d+)([-+x/])(\\d+)");
        // Each round parses the question as a op b and works the answer with integer division.
        // Exactly the slot that getRespuestaOkPaso names must hold that answer, so no decoy
        // repeats it.
        for (int i = 0; i < 200; i++) {
            for (int kind = 0; kind < 4; kind++) {
                if (kind == 0) base.llenarPasoSuma(0, 10);
                if (kind == 1) base.llenarPasoResta(5, 10);
                if (kind == 2) base.llenarPasoMult(0, 5);
                if (kind == 3) base.llenarPasoDiv(9, 9);
                Matcher m = question.matcher(base.getPreguntaPaso());
                assertTrue(base.getPreguntaPaso(), m.matches());
                int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3));
                int answer = m.group(2).equals("+") ? a + b : m.group(2).equals("-") ? a - b : m.group(2).equals("x") ? a * b : a / b;
                for (int slot = 1; slot <= 4; slot++) {
                    assertEquals(base.getPreguntaPaso(), slot == base.getRespuestaOkPaso(), base.getResultadosPaso(slot) == answer);
                }
            }
        }
    }

    @Test
    public void storeKeepsOneRowPerTypeAndLevel() {
        GestorBD store = new GestorBD(app).open();
        baseOnStore(store, 1);
        assertEquals(30, store.contarRegistros());
        // Inserting a type and level that already exist adds no row, and modifying type 1 level 1
        // leaves type 2 level 1 at state 0.
        store.insertarFila(1, 1, 2, 100, 10, 0, "I", "F");
        assertEquals(30, store.contarRegistros());
        store.modificarFila(1, 1, 3, 40, 4, 6, "I", "F");
        Cursor direct = store.seleccionarRegistros(1, 1), puzzle = store.seleccionarRegistros(2, 1);
        assertEquals(3, direct.getInt(2));
        assertEquals(0, puzzle.getInt(2));
        direct.close();
        puzzle.close();
    }

    @Test
    public void reportListsStartedPassedAndFailedLevelsOnly() {
        GestorBD store = new GestorBD(app).open();
        Base base = baseOnStore(store, 1);
        store.salvarFechaInicio(1, 2, 1, "17-12-2026 10:00:00");
        store.modificarFila(1, 3, 2, 100, 10, 0, "I", "17-12-2026 10:05:00");
        store.modificarFila(1, 5, 3, 60, 6, 4, "I", "17-12-2026 10:09:00");
        store.modificarFila(2, 4, 2, 90, 9, 1, "I", "17-12-2026 10:12:00");
        // After two header lines come the started, passed and failed type 1 levels in level order,
        // with the started one at 0%; untouched levels and the type 2 row are left out.
        String[] lines = base.report(1);
        assertEquals(Arrays.asList("  2   0%                   F", "  3 100% 17-12-2026 10:05:00", "  5  60% 17-12-2026 10:09:00"),
                Arrays.asList(lines).subList(2, lines.length));
    }

    @Test
    public void puzzleStepHasDistinctKeyCellsATrueFormulaAndDistinctDecoys() throws Exception {
        // Drawn on a daemon thread, so that a draw that never ends fails the test instead of hanging it.
        FutureTask<Void> draws = new FutureTask<>(ReglasTest::drawEveryPuzzleLevel, null);
        Thread worker = new Thread(draws);
        worker.setDaemon(true);
        worker.start();
        // get rethrows a failed assertion inside an ExecutionException and throws a
        // TimeoutException past 60 seconds; either one fails the test.
        draws.get(60, TimeUnit.SECONDS);
    }

    private static void drawEveryPuzzleLevel() {
        Base base = new Base();
        base.setTipoJuego(2);
        for (int nivel = 1; nivel <= 15; nivel++) {
            base.setNivelActual(nivel);
            for (int i = 0; i < 300; i++) {
                base.llenarpaso();
                int r = base.getDameIndiceResultado(), o2 = base.getDameIndiceOperando2();
                assertNotEquals(r, o2);
                int result = Integer.parseInt(base.getDameValores(r));
                int operand2 = Integer.parseInt(base.getDameValores(o2));
                Set<String> decoys = new HashSet<>();
                int o1 = 0;
                // The first number cell that gives the result when joined with operand 2 by the
                // operator counts as operand 1. Every other cell must hold a new value, and none
                // may equal the result, operand 2 or operand 1.
                for (int x = 5; x <= 14; x++) {
                    if (x == r || x == o2) continue;
                    int v = Integer.parseInt(base.getDameValores(x));
                    if (o1 == 0 && aplica(v, base.getDameIndiceOperador(), operand2) == result) o1 = x;
                    else assertTrue(decoys.add(base.getDameValores(x)));
                }
                // A step with no cell that works as operand 1 fails, naming its level.
                assertNotEquals("nivel " + nivel, 0, o1);
                assertFalse(decoys.contains("" + result) || decoys.contains("" + operand2) || decoys.contains(base.getDameValores(o1)));
            }
        }
    }

    /**
     * Operators 1 to 4 are +, -, x and /; a division by zero returns Integer.MIN_VALUE instead of
     * throwing ArithmeticException.
     */
    private static int aplica(int a, int op, int b) {
        return op == 1 ? a + b : op == 2 ? a - b : op == 3 ? a * b : b == 0 ? Integer.MIN_VALUE : a / b;
    }

    @Test
    public void formulasAreReadLeftToRightAndBadOnesRejected() {
        ViewMathGame2 view = new ViewMathGame2(app, null);
        int bad = 99999999;
        // Worked left to right with no precedence: 2+3 is 5, then x4 gives 20; 7/2 truncates to 3.
        assertEquals(20, view.ConvierteArrayNum(tubo("2", "+", "3", "X", "4")));
        assertEquals(3, view.ConvierteArrayNum(tubo("7", "/", "2")));
        // A leading operator, an empty formula and a division by zero all return 99999999.
        assertEquals(bad, view.ConvierteArrayNum(tubo("-", "3")));
        assertEquals(bad, view.ConvierteArrayNum(tubo()));
        assertEquals(bad, view.ConvierteArrayNum(tubo("7", "/", "0", "X", "0")));
    }

    /**
     * Pads the parts with nulls to a 20-slot array.
     */
    private static String[] tubo(String... parts) {
        return Arrays.copyOf(parts, 20);
    }

    @Test
    public void readyOnlyWhenTheChainsBesideTheEqualsSignAgree() {
        Base base = new Base();
        base.setTipoJuego(2);
        base.setNivelActual(1);
        base.pasoActual = 5;
        base.llenarpaso();
        int r = base.getDameIndiceResultado(), o2 = base.getDameIndiceOperando2(), op = base.getDameIndiceOperador();
        int o1 = Jugador.operand1Cell(base);
        // The first number cell that is neither the result, operand 2 nor operand 1; the puzzle
        // draw test requires its value to differ from operand 1's.
        int decoy = 5;
        while (decoy == r || decoy == o2 || decoy == o1) decoy++;

        ViewMathGame2 view = new ViewMathGame2(app, null);
        view.IniciarNivel(base);
        view.pintadoInicialPaso();
        view.pegarFiguras(r, 15, "I");
        view.pegarFiguras(o2, 15, "D");
        view.pegarFiguras(op, o2, "D");
        // With the result right of '=' and operand 2 then the operator left of it, the formula is
        // not ready. A decoy beside the operator still leaves the two sides unequal; only the true
        // operand 1 makes them agree.
        assertFalse(view.getVerSiListo());
        view.pegarFiguras(decoy, op, "D");
        assertFalse(view.getVerSiListo());
        view.pegarFiguras(o1, op, "D");
        assertTrue(view.getVerSiListo());
    }
}
