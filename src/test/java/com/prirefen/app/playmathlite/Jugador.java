package com.prirefen.app.playmathlite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Launches MathGame as the launcher does and plays it the way a player's finger would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Jugador {
    protected ActivityController<MathGame> controller;
    protected MathGame game;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MathGame.class).setup();
        game = controller.get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        game.findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    protected void tapLevel(int level) {
        idle();
        GridView grid = game.findViewById(R.id.MiGridView);
        grid.performItemClick(grid.getChildAt(level - 1), level - 1, 0);
        idle();
    }

    protected void back() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    protected Base base() throws Exception {
        return (Base) field(game, MathGame.class, "mBase");
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void touch(View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        draw(view);
    }

    /** Drags the direct game's question tile from its start onto answer 1..4 and lifts it there. */
    protected void dragQuestionTo(int answer) {
        View view = game.findViewById(R.id.ViewMathGame1);
        int w = view.getWidth(), h = view.getHeight();
        int tile = game.getDrawable(R.drawable.p2).getIntrinsicWidth();
        Drawable p1 = game.getDrawable(R.drawable.p1);
        int x = 5 + tile / 2, y = h / 2;
        int toX = w - 5 - p1.getIntrinsicWidth() / 2 - tile / 3;
        int toY = (answer - 1) * (h / 4) + 1 + p1.getIntrinsicHeight() / 2;
        draw(view);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        while (y != toY) {
            y += Math.max(-10, Math.min(10, toY - y));
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        while (x != toX) {
            x += Math.min(10, toX - x);
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Puzzle pieces as ViewMathGame2 lays them out: 1-4 operators, 5-14 numbers, 15 the '='. */
    protected static Rect piece(int i) throws Exception {
        return ((Drawable[]) field(null, ViewMathGame2.class, "myDrawableT"))[i].getBounds();
    }

    /** Drags puzzle piece i so that it stands just left ("D") or right ("I") of piece next to. */
    protected void dragPiece(int i, int nextTo, String side) throws Exception {
        Rect from = piece(i), to = piece(nextTo);
        int left = side.equals("D") ? to.left - from.width() - 2 : to.right + 2;
        dragPieceTo(i, left + from.width() / 2, to.top + from.height() / 2);
    }

    /** Drags puzzle piece i by its centre to x, y in one move and lifts it there. */
    protected void dragPieceTo(int i, int x, int y) throws Exception {
        View view = game.findViewById(R.id.ViewMathGame2);
        Rect from = piece(i);
        touch(view, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * Builds the current sum or difference: result right of '=', then op2, operator, op1. When op1
     * is 0 in a sum, "op2 = result" is already true, and the game takes the step there.
     */
    protected void solvePuzzleStep() throws Exception {
        Base base = base();
        int r = base.getDameIndiceResultado(), o2 = base.getDameIndiceOperando2(), op = base.getDameIndiceOperador();
        int o1 = operand1Cell(base), paso = base.getPasoActual();
        draw(game.findViewById(R.id.ViewMathGame2));
        dragPiece(r, 15, "I");
        dragPiece(o2, 15, "D");
        if (base.getPasoActual() != paso) return;
        dragPiece(op, o2, "D");
        dragPiece(o1, op, "D");
    }

    /** The number cell holding the first operand of the step's sum or difference. */
    static int operand1Cell(Base base) {
        int r = base.getDameIndiceResultado(), o2 = base.getDameIndiceOperando2();
        int result = Integer.parseInt(base.getDameValores(r)), operand2 = Integer.parseInt(base.getDameValores(o2));
        String operand1 = "" + (base.getDameIndiceOperador() == 1 ? result - operand2 : result + operand2);
        int o1 = 5;
        while (o1 == r || o1 == o2 || !base.getDameValores(o1).equals(operand1)) o1++;
        return o1;
    }
}
