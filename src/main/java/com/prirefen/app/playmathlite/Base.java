package com.prirefen.app.playmathlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Base {
    /********************************************************************************/
    /* CONFIGURACION DEL JUEGO ******************************************************/
    /********************************************************************************/
    public final int NUMTOTALNIVELES = 15; // NUMERO TOTAL DE NIVELES
    public int NUMNIVELESGRATIS = 5; // NUMERO DE NIVELES GRATIS
    public int MAXPASOS = 10; // NUMERO DE PASOS POR NIVEL
    private final int PORCENTAJEEXIGIDO = 80; // PORCENTAJE Para pasar al SIGUIENTE NIVEL
    private int SEGUNDOSPORPASO = 2; // SEGUNDOS MAXIMOS POR PASO PARA CONSIDERAR PASO VALIDO
    public long SEGUNDOSMAX = 0;
    // ESTADOS DE LOS NIVELES EN LA BBDD
    private final int NIVEL_NO_INICIADO = 0;
    private final int NIVEL_INICIADO = 1;
    private final int NIVEL_SUPERADO = 2;
    private final int NIVEL_FALLIDO = 3;
    // ESTADOS DEL NIVEL.
    public final int NIVEL_JUGABLE = 1;
    public final int NIVEL_NO_JUGABLE_AVANZADO = 2;
    public final int NIVEL_NO_JUGABLE_COMPRAR = 3;
    //estados en que lleva un nivel, respuesta al SUMAaCERTADOY AVANZA
    public final int NUEVO_PASO = 1;
    public final int NUEVO_NIVEL = 2;
    public final int REPITE_NIVEL = 3;
    public final int FINAL_JUEGO_NIVEL = 4;
    //ESTADO DEL NIVEL QUE DEVUELVE QUE MARCA EL FIN DEL NIVEL
    public final int MCERO = 0;
    //TIPO DE JUEGO ACTIUVO
    public final int JUEGO_PUZLE = 2;
    public final int JUEGO_DIRECTO = 1;
    /**
     * Drawn numbers stay far below this value, so slots holding it never match a draw.
     */
    private int VALORMALO = 99999999; //VALOR QUE MARCA UNA POSICION LIBRE EN ESTOSNO
    public int[] estosNo = new int[20]; //NUMEROS EXCLUIDOS AL GENERAR ALEATORIOS
    //DIRECTOS
    private double porcentageObtenido = 0; //% obtenido para saber si trasladarse de nivel o no
    public int pasoActual = 0;
    private int acertados;
    private int noAcertados;
    private int nivelActual = 0;
    private int nivelMaximoSuperado = 0;
    private int PASOSEXIGIDOPASARNIVEL; // PASOS que hay que superar (ACERTAR) para pasar NIVEL

    public int tipoJuego = 0; // valor por defecto DIRECTO =1  / PUZLE=2

    private int respuestaOkPaso;
    /*
     Base[] = [   [estadonivel, porcentageObtenido, aciertos, NOacertos]
                    [];
                     []  [15]
     */
    private int[] base_EstadoNivel = new int[16];
    private double[] base_PorcentageObtenido = new double[16];
    private String[] base_inicio = new String[16];
    private String[] base_final = new String[16];
    private int[] base_AciertosEnNivel = new int[16];
    private int[] base_FallosEnNivel = new int[16];
    //auxiliares para las preguntas de paso de juego directo
    private int[] resultadosPaso = new int[5];
    private String preguntaPaso = "";
    //PUZLES
    private String[] valoresPuzle = new String[16]; //geeral[xi], num a sumat, op, num a sumar, igual, num a superar
    private int[] valoresPuzleNum = new int[16]; // valores numericos de las casillas del puzle
    private int indiceResultado;
    private int indiceOperando2;
    private int indiceOperador;
    public boolean activarCuentaatrasP = true; //PUZLE
    public boolean activarCuentaatrasD = false; //DIRECTO 

    private boolean juegoFinalizado = false;

    private GestorBD mGestorBD;
    private Cursor mCursor;
    private Context myContext;

    private SharedPreferences mPreferencias;
    public boolean AppComprada = false;


    /**
     * This leaves the database and context unset. Only helpers that use neither, such as nA, rC
     * and dameFechaHora, work on an instance built this way.
     */
    public Base() {
    }

    public Base(GestorBD gestorBD, Context mContext) {
        if (mContext.getString(R.string.CompradaSN).equals("S"))
            AppComprada = true;
        else
            AppComprada = false;
        // With the app bought, all 15 levels count as free.
        if (AppComprada) NUMNIVELESGRATIS = 15;
        mGestorBD = gestorBD;
        myContext = mContext;
        int totr = mGestorBD.contarRegistros();
        // The table is seeded only when it is empty: 15 rows for type 1 and 15 for type 2.
        if (totr == 0) {
            llenadoTablaInicial();
        }
    }


    public void recargarNiveles() {
        inicializaDesdeTabla();
    }

    public void reiniciar() {

        // With false, only keys still unset get their values from the xml, so the reads below find
        // the xml defaults. parseInt throws NumberFormatException on text that is not a whole
        // number.
        PreferenceManager.setDefaultValues(myContext, R.xml.preferences, false);
        mPreferencias = PreferenceManager.getDefaultSharedPreferences(myContext);
        String mPasosTxt = mPreferencias.getString("PASOS", "");
        MAXPASOS = Integer.parseInt(mPasosTxt);
        activarCuentaatrasD = mPreferencias.getBoolean("CUENTAATRAS", true);
        String mSegundosPasoDTxt = mPreferencias.getString("SEGUNDOSDIR", "");
        int segundosPasoD = Integer.parseInt(mSegundosPasoDTxt);
        String mSegundosPasoPTxt = mPreferencias.getString("SEGUNDOSPUZ", "");
        int segundosPasoP = Integer.parseInt(mSegundosPasoPTxt);
        // The pass mark is 80% of the steps, rounded. 10 steps need 8 right, 12 need 10, 7 need 6.
        double pexigido = MAXPASOS * PORCENTAJEEXIGIDO / 100.0;
        PASOSEXIGIDOPASARNIVEL = (int) Math.round(pexigido);

        // Only type 1 uses the SEGUNDOSDIR setting. Any other type, including the default 0, uses
        // SEGUNDOSPUZ.
        if (tipoJuego == JUEGO_DIRECTO) SEGUNDOSPORPASO = segundosPasoD;
        else SEGUNDOSPORPASO = segundosPasoP;
        // For example, 10 steps at 2 seconds each gives 20 seconds for the whole level.
        SEGUNDOSMAX = (MAXPASOS) * SEGUNDOSPORPASO;

        // The start time is stamped before the first step is filled, because the level counts as
        // begun here.
        salvarNivelEnTablaHoraInicio();
        iniciaNivel();
    }

    public void llenadoTablaInicial() {
        int x;
        for (x = 1; x <= NUMTOTALNIVELES; x++) {
            //ID, TYPE, LEVEL, ESTADONIVEL, PORCENTAGEOBTENIDO, ACIERTOS, FALLOS, INICIO, fIN
            //SI NO EXISTE CREA EL NIVEL EN BLANCO
            mGestorBD.insertarFila(JUEGO_DIRECTO, x, NIVEL_NO_INICIADO, 0, 0, 0, "I", "F");
        }
        for (x = 1; x <= NUMTOTALNIVELES; x++) {
            //ID, TYPE, LEVEL, ESTADONIVEL, PORCENTAGEOBTENIDO, ACIERTOS, FALLOS, INICIO, fIN
            //SI NO EXISTE CREA EL NIVEL EN BLANCO
            mGestorBD.insertarFila(JUEGO_PUZLE, x, NIVEL_NO_INICIADO, 0, 0, 0, "I", "F");
        }
    }

    public void salvarNivelEnTabla(int nivel) {
        //ID, TYPE, LEVEL, ESTADONIVEL, PORCENTAGEOBTENIDO, ACIERTOS, FALLOS, INICIO, fIN
        mGestorBD.modificarFila(tipoJuego, nivel, base_EstadoNivel[nivel], (int) base_PorcentageObtenido[nivel], base_AciertosEnNivel[nivel], base_FallosEnNivel[nivel], base_inicio[nivel], base_final[nivel]);
    }

    public void salvarNivelEnTabla() {
        base_AciertosEnNivel[nivelActual] = acertados;
        base_FallosEnNivel[nivelActual] = noAcertados;
        salvarNivelEnTabla(nivelActual);
    }

    public void salvarNivelEnTablaHoraInicio() {
        // el nivel realmente comienza a ser jugado aqui
        String mFechHora = dameFechaHora();
        base_inicio[nivelActual] = mFechHora;
        mGestorBD.salvarFechaInicio(tipoJuego, nivelActual, NIVEL_INICIADO, mFechHora);
    }

    public void SalvarEnTabla() {
        //salva a BBDD todos los niveles
        int x;
        for (x = 1; x <= NUMTOTALNIVELES; x++) {
            salvarNivelEnTabla(x);
        }

    }

    public void inicializaDesdeTabla() {
        nivelActual = 0;

        for (int x = 1; x <= NUMTOTALNIVELES; x++) {
            mCursor = mGestorBD.seleccionarRegistros(tipoJuego, x);
            mCursor.moveToFirst();
            int col_idestadonivel = mCursor.getColumnIndex(Col.COL_ESTADONIVEL);
            int col_idporcentage = mCursor.getColumnIndex(Col.COL_PORCENTAGE);
            int col_idaciertos = mCursor.getColumnIndex(Col.COL_ACIERTOS);
            int col_idfallos = mCursor.getColumnIndex(Col.COL_FALLOS);
            int col_idinicio = mCursor.getColumnIndex(Col.COL_INICIO);
            int col_idfin = mCursor.getColumnIndex(Col.COL_FIN);
            int xestadonivel = mCursor.getInt(col_idestadonivel);
            int xporcentage = mCursor.getInt(col_idporcentage);
            int xaciertos = mCursor.getInt(col_idaciertos);
            int xfallos = mCursor.getInt(col_idfallos);
            String xinicio = mCursor.getString(col_idinicio);
            String xfin = mCursor.getString(col_idfin);
            base_EstadoNivel[x] = xestadonivel;
            base_PorcentageObtenido[x] = xporcentage;
            base_AciertosEnNivel[x] = xaciertos;
            base_FallosEnNivel[x] = xfallos;
            base_inicio[x] = xinicio;
            base_final[x] = xfin;
            // Levels are read in ascending order, so nivelActual ends as the highest level marked
            // NIVEL_SUPERADO, or 0 if none is.
            if (xestadonivel == NIVEL_SUPERADO) nivelActual = x;
            mCursor.close();
        }
        nivelMaximoSuperado = nivelActual; // es nivel apartir del cuak me puedo traladar directamente
        // After this, nivelActual is the first level not yet passed: 1 on an empty table, one past
        // the last passed level otherwise.
        nivelActual++;
    }

    public void iniciaNivel() { //muestra el primer paso del nivel
        //iniciar los aritmetricos del nivel
        //cargar todos los contadores
        pasoActual = 1;
        // The counters start over with each level, and the step count starts at 1.
        acertados = 0;
        noAcertados = 0;
        iniciaPaso();
    }

    public void iniciaPaso() { //muestra cada paso del nivel
        llenarpaso(); // si tipoJuego = 1 directo ir a lllenarpasoD si no a llennar pasoP
    }

    public void incrementaNivel() { // se le da paso corespondiente
        // On the last level, nivelActual stays at 15, only juegoFinalizado is raised and no new
        // level is started.
        juegoFinalizado = false;
        if ((nivelActual + 1) > NUMTOTALNIVELES)
            juegoFinalizado = true;
        else {// iniciamos el siguiente nivel
            // Record the level just passed as the highest before moving on.
            if (nivelActual > nivelMaximoSuperado) nivelMaximoSuperado = nivelActual;
            nivelActual++;
            iniciaNivel();
        }
    }

    /**
     * Advancing past MAXPASOS ends the level. evaluarSiSuperado has already saved it and loaded
     * either the first step of the next level or a fresh run of the same one, so the caller gets a
     * step that is ready to show.
     */
    public int incrementaPaso() { // se le da paso corespondiente
        int resultado = NUEVO_PASO;
        pasoActual++;
        if (pasoActual <= MAXPASOS) {
            base_EstadoNivel[nivelActual] = NIVEL_INICIADO;
            iniciaPaso();
        } else {
            if (!evaluarSiSuperado())
                resultado = REPITE_NIVEL;
            else // supero el nivel y curbe al siguiente
            {
                // juegoFinalizado is set inside incrementaNivel, which evaluarSiSuperado calls, so
                // this check has to come after that call.
                if (juegoFinalizado) resultado = FINAL_JUEGO_NIVEL;
                else resultado = NUEVO_NIVEL;
            }
        }
        return resultado;
    }

    public boolean evaluarSiSuperado() {
        // For example, 7 right out of 10 steps gives 70.0. The table stores it truncated to an
        // int.
        porcentageObtenido = ((double) acertados / (double) MAXPASOS) * 100.0;
        base_PorcentageObtenido[nivelActual] = porcentageObtenido;
        if (acertados >= PASOSEXIGIDOPASARNIVEL) {
            base_EstadoNivel[nivelActual] = NIVEL_SUPERADO;
            base_final[nivelActual] = dameFechaHora();
            // Save before incrementaNivel, because salvarNivelEnTabla writes under nivelActual and
            // that is about to change.
            salvarNivelEnTabla();
            incrementaNivel();
            return true;
        } else {
            base_EstadoNivel[nivelActual] = NIVEL_FALLIDO;
            base_final[nivelActual] = dameFechaHora();
            salvarNivelEnTabla();
            iniciaNivel();
            return false;
        }
    }


    //----------LLENAR DATOS DE LOS PASOS SEGUN EL TIPO DE JUEGOpuzles o directo-------------------------------------------//
    public void llenarpaso() { // si tipoJuego = 1 directo ir a lllenarpasoD si no a llennar pasoP
        // Any type other than JUEGO_DIRECTO, including the default 0, falls through to puzzles.
        if (tipoJuego == JUEGO_DIRECTO)
            llenarpasoDirecto();
        else
            llenarpasoPuzle();
    }

    /****************************************************
     ***********************************************
     * **** PARA LO SPUZLES
     */
    public void llenarpasoPuzle() {
        switch (nivelActual) {
            case 1:
                llenarPasoPuzle(2, 0, 10);
                break;
            case 2:
                llenarPasoPuzle(3, 0, 10);
                break;
            case 3:
                llenarPasoPuzle(2, 10, 20);
                break;
            case 4:
                llenarPasoPuzle(3, 0, 15);
                break;
            case 5:
                llenarPasoPuzle(3, 0, 20);
                break;
            case 6:
                llenarPasoPuzle(3, 10, 20);
                break;
            case 7:
                llenarPasoPuzle(4, 0, 15);
                break;
            case 8:
                llenarPasoPuzle(4, 0, 20);
                break;
            case 9:
                llenarPasoPuzle(4, 5, 20);
                break;
            case 10:
                llenarPasoPuzle(4, 5, 25);
                break;
            case 11:
                llenarPasoPuzle(4, 6, 20);
                break;
            case 12:
                llenarPasoPuzle(4, 7, 20);
                break;
            case 13:
                llenarPasoPuzle(4, 8, 20);
                break;
            case 14:
                llenarPasoPuzle(4, 10, 30);
                break;
            case 15:
                llenarPasoPuzle(4, 10, 40);
                break;
        }
        // Cells 1..4 hold the operator labels and cell 15 the equals sign. The numbers go in
        // 5..14.
        valoresPuzle[15] = "=";
    }

    // queOpes es el limite superior (excluido) del indice de operador: 1=+ 2=- 3=X 4=/
    public void llenarPasoPuzle(int queOpes, int desde, int hasta) {

        valoresPuzle[1] = "+";
        valoresPuzle[2] = "-";
        valoresPuzle[3] = "X";
        valoresPuzle[4] = "/";

        int indiceOPE = nA(1, queOpes);
        limpiarEstosNo();
        // Upper bounds are excluded, so the three key cells land in 5..13 and are all different.
        int indiceR = nA(5, 14); //ASIGNO POSICION a resultado a posicion 5..14
        estosNo[0] = indiceR;
        int indiceOp1 = nA(5, 14, estosNo);//INDICE DEL PRIMER OPERANDO
        estosNo[1] = indiceOp1;
        int indiceOp2 = nA(5, 14, estosNo); //INDICE multiplicador o dividendo

        int numOperando1 = 0;
        int numOperando2 = 0;
        int numResultado = 0;
        int moperd = 0; //para el tercero operando
        int moperh = 0; //para el tercero operando
        if (indiceOPE == 1) { // sumas
            int mope1d = desde;
            int mope1h = hasta + hasta;
            int mope2d = desde;
            int mope2h = hasta + hasta;
            moperd = desde;
            moperh = hasta + hasta;
            numOperando1 = nA(mope1d, mope1h);
            // For sums, both operands run from desde to 2*hasta-1, so the result can reach about
            // four times hasta.
            numOperando2 = nA(mope2d, mope2h, numOperando1); //NO PUEDE SER EL MISMO NUMERO
            numResultado = numOperando1 + numOperando2;
        }
        if (indiceOPE == 2) { // restas
            int mope1d = Math.max(desde, 1); // con desde 0 el sustraendo solo puede ser 0, y el minuendo no puede serlo
            int mope1h = hasta;
            int mope2d = 0;
            int mope2h = desde;
            moperd = desde;
            moperh = hasta + hasta;
            numOperando1 = nA(mope1d, mope1h);
            numOperando2 = nA(mope2d, mope2h, numOperando1); //NO PUEDE SER EL MISMO NUMERO
            numResultado = numOperando1 - numOperando2;
        }
        if (indiceOPE == 3) { // multiplicaciones
            int mope1d = desde;
            int mope1h = hasta;
            int mope2d = desde;
            int mope2h = hasta;
            moperd = desde;
            moperh = hasta * hasta;
            numOperando1 = nA(mope1d, mope1h);
            numOperando2 = nA(mope2d, mope2h, numOperando1); //NO PUEDE SER EL MISMO NUMERO
            numResultado = numOperando1 * numOperando2;
        }
        if (indiceOPE == 4) { // divisiones
            int mope2d = desde;
            int mope2h = hasta; //EL DIVISOR

            moperd = desde;
            moperh = hasta;
            // The divisor is drawn first and the dividend is built as result times divisor, so the
            // division is always exact.
            numOperando2 = nA(mope2d, mope2h, 0);
            numResultado = nA(moperd, moperh, numOperando2);
            numOperando1 = numResultado * numOperando2;
            // The decoy cells for a division use twice the range of the result.
            moperh = hasta + hasta;
        }

        valoresPuzleNum[indiceR] = numResultado;
        valoresPuzle[indiceR] = "" + valoresPuzleNum[indiceR];
        valoresPuzleNum[indiceOp1] = numOperando1;
        valoresPuzle[indiceOp1] = "" + valoresPuzleNum[indiceOp1];
        valoresPuzleNum[indiceOp2] = numOperando2;
        valoresPuzle[indiceOp2] = "" + valoresPuzleNum[indiceOp2];

        //ahora buscamos que nUMEROS NO SE PUEDEN REPETIR
        limpiarEstosNo();
        // Decoys must not equal the result or either operand, and must not repeat each other.
        estosNo[0] = numResultado;
        estosNo[1] = numOperando1;
        estosNo[2] = numOperando2;
        int y = 3;
        for (int x = 1; x <= 14; x++) {
            if (x >= 5)
                if (x != indiceR && x != indiceOp1 && x != indiceOp2) {
                    // aqui tiene que ser para no repetir numeros
                    valoresPuzleNum[x] = nA(moperd, moperh, estosNo);
                    valoresPuzle[x] = "" + valoresPuzleNum[x];
                    // y is raised before storing, so estosNo[3] stays VALORMALO. Cells 5..14 minus
                    // the three key cells give 7 decoys, well within the 20 slots.
                    y++;
                    estosNo[y] = valoresPuzleNum[x];
                }

        }

        indiceResultado = indiceR;
        indiceOperando2 = indiceOp2;
        indiceOperador = indiceOPE;
    }

    public void limpiarEstosNo() {
        for (int x = 0; x <= 19; x++) {
            estosNo[x] = VALORMALO;
        }
    }

    /****************************************************
     ***********************************************
     * **** PARA LO DIECTO
     */

    public void llenarpasoDirecto() { // si tipoJuego = 1 directo ir a lllenarpasoD si no a llennar pasoP
        // Only levels 1..15 have a case. For any other nivelActual, the previous step's data stays
        // as it was.
        switch (nivelActual) {
            case 1:
                llenarPasoSuma(0, 10);
                break;
            case 2:
                llenarPasoSuma(0, 15);
                break;
            case 3:
                llenarPasoSuma(0, 20);
                break;
            case 4:
                llenarPasoSuma(0, 30);
                break;
            case 5:
                llenarPasoMult(0, 5);
                break;
            case 6:
                llenarPasoMult(0, 10);
                break;
            case 7:
                llenarPasoResta(5, 10);
                break;
            case 8:
                llenarPasoResta(5, 20);
                break;
            case 9:
                llenarPasoResta(10, 20);
                break;
            case 10:
                llenarPasoMult(0, 20);
                break;
            case 11:
                llenarPasoDiv(9, 9);
                break;
            case 12:
                llenarPasoDiv(12, 12);
                break;
            case 13:
                llenarPasoDiv(15, 15);
                break;
            case 14:
                llenarPasoMult(0, 30);
                break;
            case 15:
                llenarPasoDiv(20, 20);
                break;
        }
    }

    public void llenarPasoSuma(int desde, int hasta) {
        String op = "+";
        int p1 = nA(desde, hasta);
        int p2 = nA(desde, hasta);
        int r = p1 + p2;
        preguntaPaso = p1 + op + p2;
        int posResOk = nA(1, 4);
        for (int x = 1; x <= 4; x++) {
            if (posResOk == x) {
                resultadosPaso[x] = r;
                respuestaOkPaso = x;
            }
            else resultadosPaso[x] = nA(0, hasta + hasta, r);
        }
    }

    public void llenarPasoResta(int desde, int hasta) {
        String op = "-";
        int p1 = nA(desde, hasta);
        // The subtrahend is below desde and the minuend is at least desde, so the answer is never
        // negative. For example, (5, 10) gives 5..9 minus 0..4.
        int p2 = nA(0, desde);
        int r = p1 - p2;
        preguntaPaso = p1 + op + p2;
        int posResOk = nA(1, 4);
        for (int x = 1; x <= 4; x++) {
            if (posResOk == x) {
                resultadosPaso[x] = r;
                respuestaOkPaso = x;
            } else resultadosPaso[x] = nA(0, hasta, r);
        }
    }

    public void llenarPasoMult(int desde, int hasta) {
        String op = "x";
        int p1 = nA(desde, hasta);
        int p2 = nA(desde, hasta);
        int r = p1 * p2;
        preguntaPaso = p1 + op + p2;
        int posResOk = nA(1, 4);
        for (int x = 1; x <= 4; x++) {
            if (posResOk == x) {
                resultadosPaso[x] = r;
                respuestaOkPaso = x;
            }
            else resultadosPaso[x] = nA(0, hasta * hasta, r);
        }
    }

    public void llenarPasoDiv(int desde, int hasta) {
        String op = "/";
        int d1 = nA(1, desde);
        int d2 = nA(1, hasta);
        // The dividend is built as a product, so the answer is exactly d1. For example, d1=3 and
        // d2=4 give 12/4=3. The bounds are excluded, so (9, 9) draws factors 1..8.
        int p1 = d1 * d2;
        int p2 = d2;
        int r = p1 / p2;
        preguntaPaso = p1 + op + p2;
        int posResOk = nA(1, 4);
        for (int x = 1; x <= 4; x++) {
            if (posResOk == x) {
                resultadosPaso[x] = r;
                respuestaOkPaso = x;
            } else resultadosPaso[x] = nA(0, hasta, r);
        }
    }
//----------FIN LLENAR DATOS DE LOS PASOS SEGUN EL TIPO DE JUEGO-------------------------------------------//


    /****************************************************
     ***********************************************
     * **** PARA ATENDER LAS INTERACCIONES DEL JUGADOA
     */
    public String getContador() {
        return "Nivel=" + nivelActual + ",Paso=" + pasoActual + " Acertados=" + acertados + ",No acertados=" + noAcertados;
    }

    public void pasoAcertado() {
        acertados++;
    }

    public void pasoNoAcertado() {
        noAcertados++;
    }


    public int getPasoActual() {
        return pasoActual;
    }

    public void setNivelActual(int nNivel) {
        nivelActual = nNivel;
    }

    public int getNivelActual() {
        return nivelActual;
    }

    public int getNivelMaximo() {
        return nivelMaximoSuperado;
    }

    public int getPorcentageObtenido() {
        return (int) porcentageObtenido;
    }

    public String getPreguntaPaso() {
        return preguntaPaso;
    }

    public String getDameValores(int x) {
        return valoresPuzle[x];
    }

    public int getDameIndiceResultado() {
        return indiceResultado;
    }

    public int getDameIndiceOperando2() {
        return indiceOperando2;
    }

    public int getDameIndiceOperador() {
        return indiceOperador;
    }

    public boolean getDamePistaActiva() { // estas pistas son para DIRECTO
        // The normal hint covers levels 1..5, steps 1..4, except where the super hint already
        // applies (levels 1..3, steps 1..2).
        if (!getDameSuperPistaActiva())
            if (nivelActual <= 5) if (pasoActual <= 4) return true;
        return false;
    }

    public boolean getDameSuperPistaActiva() { // estas pistas son para DIRECTO
        if (nivelActual <= 3) if (pasoActual <= 2) return true;
        return false;
    }

    public int[] getResultadosPaso() {
        // This hands out the internal array, so the caller sees later steps overwrite it. Slot 0
        // is unused and the options sit in 1..4.
        return resultadosPaso;
    }

    public int getResultadosPaso(int x) {
        return resultadosPaso[x];
    }

    public int getRespuestaOkPaso() {
        return respuestaOkPaso;
    }

    /**
     * Every level has the same step count. nivel is not used.
     */
    public int getNumPasosDeEsteNivel(int nivel) {
        //devuelve el numero de pasos para cada nivel
        return MAXPASOS;
    }

    public int getAcertados() {
        return acertados;
    }

    public int getNoAcertados() {
        return noAcertados;
    }


    public int nivelPulsado(int nivel) { // devuelve el estado del nivel pulsado
        int resultado;
        // The purchase check comes first, so a locked level reports COMPRAR even if it is also
        // beyond reach. Only a playable level changes nivelActual.
        if (!AppComprada && nivel > NUMNIVELESGRATIS)
            resultado = NIVEL_NO_JUGABLE_COMPRAR;
        else if (nivel > (nivelMaximoSuperado + 1))
            resultado = NIVEL_NO_JUGABLE_AVANZADO;
        else { //PODEMOS COMENZAR EL JUEGO EN ESTE NIVEL
            nivelActual = nivel;
            resultado = NIVEL_JUGABLE;
        }
        return resultado;
    }

    /****************************************************
     ***********************************************
     * **** PARA LAS FUNCIONES GENERALES
     */
    public int nA(int min, int max) {
        //endevuele un numero aleatoriio de min a maximo (maximo excluido)
        return (int) ((Math.random() * (max - min)) + min);
    }


    /**
     * The loop redraws until it finds a value not in the array. At least one number in min..max-1
     * must be left out of mEsteNo, or it never returns.
     */
    public int nA(int min, int max, int[] mEsteNo) {
        //excluye de los numeros aleatorios los que esten en el array pasado
        int numeroAleat = 0;
        boolean continua = true;
        while (continua) {
            numeroAleat = nA(min, max);
            continua = false; // pensando que si es ok no ha de seguir
            for (int g = 0; g < mEsteNo.length; g++) {
                if (numeroAleat == mEsteNo[g]) {
                    continua = true;  // vale me planto hay que re evaluar numeroAleat
                    // Pushing g past the end stops the scan at the first match.
                    g = mEsteNo.length + 1; // salgo de este for
                }
            }
        }
        return numeroAleat;
    }

    /**
     * Same rule as the array version: min..max-1 must contain some value other than esteNo.
     */
    public int nA(int min, int max, int esteNo) {
        //excluye de los numeros aleatorios el que sea igual pasado
        //pero sin usar arrays
        int x = nA(min, max);
        while (esteNo == x) x = nA(min, max);
        return x;
    }

    public String dameFechaHora() {

        //Obtener fecha y hora con formato
        //dd-mm-yyyy hh:mm:ss
        GregorianCalendar calendario = new GregorianCalendar();
        int dia = calendario.get(Calendar.DAY_OF_MONTH);
        int mes = calendario.get(Calendar.MONTH);
        int any = calendario.get(Calendar.YEAR);
        String mdia = rC(2, "0", "" + dia);
        // Calendar.MONTH counts from 0, hence the +1.
        String mmes = rC(2, "0", "" + (mes + 1));
        String many = "" + any;
        String mFecha = mdia + "-" + mmes + "-" + many;
        //----------------------
        int hora = calendario.get(Calendar.HOUR_OF_DAY);
        int minutos = calendario.get(Calendar.MINUTE);
        int segundos = calendario.get(Calendar.SECOND);
        String mhora = rC(2, "0", "" + hora);
        String mminu = rC(2, "0", "" + minutos);
        String msegu = rC(2, "0", "" + segundos);
        String mHora = mhora + ":" + mminu + ":" + msegu;
        return mFecha + " " + mHora;
    }

    public String[] report(int mTipoJuego) {  // mTipoJuego = 1 DIRECTO 2 PUZLE
        //devuelve en un array de String la tabla del tipo de juego indicado
        String[] mTabla = new String[17];
        //protocolo de cabeceras
        int lin = 0;
        String mT1 = myContext.getString(R.string.CabeResultados1); //nivel
        String mT2 = myContext.getString(R.string.CabeResultados2); //fech y hora
        mTabla[lin] = "" + mT1 + " " + "  %     " + mT2;
        //--------------
        lin++;
        mTabla[lin] = "--- ---- -------------------";


        for (int x = 1; x <= NUMTOTALNIVELES; x++) {
            mCursor = mGestorBD.seleccionarRegistros(mTipoJuego, x);
            mCursor.moveToFirst();
            int col_idestadonivel = mCursor.getColumnIndex(Col.COL_ESTADONIVEL);
            int col_idporcentage = mCursor.getColumnIndex(Col.COL_PORCENTAGE);
            int col_idfin = mCursor.getColumnIndex(Col.COL_FIN);
            int xestadonivel = mCursor.getInt(col_idestadonivel);
            int xporcentage = mCursor.getInt(col_idporcentage);
            String xfin = mCursor.getString(col_idfin);
            // Levels never started are left out, so the list may be shorter than 15.
            if (xestadonivel == NIVEL_SUPERADO || xestadonivel == NIVEL_INICIADO || xestadonivel == NIVEL_FALLIDO) {
                lin++;
                mTabla[lin] = " " + rC(2, " ", "" + x) + " " + rC(3, " ", "" + xporcentage) + "% " + rC(19, " ", xfin);
            }
            mCursor.close();
        }


        // The array is cut to the lines actually written.
        String[] mSalida = new String[lin + 1];

        for (int x = 0; x <= lin; x++) {
            mSalida[x] = mTabla[x];
        }


        return mSalida;
    }

    /**
     * Pads on the left, so rC(2, "0", "7") gives "07". Input already at or beyond longFinal comes
     * back unchanged.
     */
    public String rC(int longFinal, String caracter, String entrada) {  // rellena con caracter a longitudFinal
        int mlong = entrada.length();
        String trozo = "";
        for (int x = 0; x < (longFinal - mlong); x++) {
            trozo = trozo + caracter;
        }
        return trozo + entrada;
    }

    public void setTipoJuego(int Tipo) {  // tipo =1 es DIRECTO  eles dos PUZLE
        tipoJuego = Tipo;
    }
    //----------FIN DE FUNCIONES GENERALES-------------------------------------------//

}
