/*
 * Plays the puzzle game by dragging the pieces of ViewMathGame2 with the Jugador helpers. It
 * checks the starting layout, a piece leaving its neighbours, and a whole level with its stored
 * result.
 */
package com.prirefen.app.playmathlite;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;

public class PuzleTest extends Jugador {

    @Test
    public void missingPieceDraggedIntoPlaceCompletesTheStep() throws Exception {
        click(R.id.ImageView_portada_jugarP);
        tapLevel(1);
        Base base = base();
        int r = base.getDameIndiceResultado(), o2 = base.getDameIndiceOperando2(), op = base.getDameIndiceOperador();
        draw(game.findViewById(R.id.ViewMathGame2));
        // Before any drag, the operator, operand 2, '=' and the result lie left to right with gaps
        // between them.
        assertTrue(piece(15).right < piece(r).left);
        assertTrue(piece(o2).right < piece(15).left);
        assertTrue(piece(op).right < piece(o2).left);
        // One solved step counts one hit and leaves 9 steps.
        solvePuzzleStep();
        assertEquals(game.getString(R.string.aciertoText) + 1, text(R.id.TextAcertados));
        assertEquals("9", text(R.id.TextPasosQuedan));
    }

    @Test
    public void pieceDraggedAwayFreesTheNeighbourItLeaves() throws Exception {
        click(R.id.ImageView_portada_jugarP);
        tapLevel(1);
        Base base = base();
        int o2 = base.getDameIndiceOperando2(), op = base.getDameIndiceOperador();
        View view = game.findViewById(R.id.ViewMathGame2);
        draw(view);
        Rect from = piece(o2);
        // Operand 2 goes to the bottom-left corner, away from its neighbours.
        dragPieceTo(o2, 5 + from.width() / 2, view.getHeight() - 5 - from.height() / 2);
        // estadoFigura holds one state per piece index.
        int[] state = (int[]) field(view, ViewMathGame2.class, "estadoFigura");
        assertEquals(1, state[op]); // ESTADO_LIBRE: its only neighbour was operand 2
        assertEquals(2, state[15]); // ESTADO_PEGADA: the result still stands right of '='
    }

    @Test
    public void puzzleLevelFinishedOpensTheNext() throws Exception {
        click(R.id.ImageView_portada_jugarP);
        tapLevel(1);
        // Ten steps solved without a miss store state 2 at 100% and open level 2.
        for (int step = 1; step <= 10; step++) solvePuzzleStep();
        assertNotNull(game.findViewById(R.id.MiGridView));
        Cursor row = new GestorBD(game).open().seleccionarRegistros(2, 1);
        assertEquals(2, row.getInt(2));
        assertEquals(100, row.getInt(3));
        row.close();
        tapLevel(2);
        assertEquals(game.getString(R.string.nivelText) + 2, text(R.id.TextNivelActual));
    }
}
