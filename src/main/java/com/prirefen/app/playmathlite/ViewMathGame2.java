/*
 * A drag-and-drop arithmetic board drawn on a custom View: fifteen tile drawables sit in a tray
 * above a horizontal line, slot 15 being the equals sign, and tiles dragged below the line snap
 * side by side into chains. onTouchEvent only records the latest position and action, and each
 * onDraw frame does the rest: it lays tiles out once after iniciarPaso, hit-tests and moves the
 * touched tile, and rebuilds the neighbour links from tile geometry. Tile positions live only in
 * the drawables' bounds, and the links live in aLaDerechaFigura/aLaIzquierdaFigura, where 0 means
 * no neighbour. getVerSiListo follows those links outward from the equals tile and compares the
 * two evaluated sides.
 */
package com.prirefen.app.playmathlite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewMathGame2 extends View {

    private static final int POSIBILIDADES = 15;
    private static final int ESTADO_LIBRE = 1;
    private static final int ESTADO_PEGADA = 2;

    /**
     * Sentinel that ConvierteArrayNum returns for an empty expression, a leading operator or a
     * division by zero, and that getVerSiListo checks before comparing.
     */
    private int VALORMALO = 99999999;

    private int anchoPantalla;
    private int altoPantalla;  
    /**
     * Static, so every instance of this view shares the same drawables and their bounds. Like the
     * other per-tile arrays it has POSIBILIDADES + 1 slots so that tiles are indexed 1..15
     * directly; slot 0 stays empty.
     */
    private static Drawable[] myDrawableT = new Drawable[POSIBILIDADES + 1];
    private Paint myPaint = new Paint();
    private Paint mPaintRalla = new Paint();    
    private Context myContext = null;
    private boolean formInicio = true;  
    private long mSegundosIni = 0;
    private long mSegundosAct = 0;
    private long mSegundosVer = 0;
    private int tocadoX ;
    private int tocadoY ;
    private int tocadoNum = 0;
    /**
     * Y coordinate of the dividing line. Tiles whose top is above it never snap, and moverFigura
     * skips collision checks there.
     */
    private int AltoRaya = 0;

    private int[] elementoAncho = new int[POSIBILIDADES + 1]; 
    private int[] elementoAlto = new int[POSIBILIDADES + 1]; 
    private int[] estadoFigura = new int[POSIBILIDADES + 1];
    /**
     * aLaDerechaFigura[x] holds the tile directly right of x and aLaIzquierdaFigura[x] the tile
     * directly left of it. pegarFiguras always writes the pair together, so the two arrays mirror
     * each other.
     */
    private int[] aLaDerechaFigura = new int[POSIBILIDADES + 1];
    private int[] aLaIzquierdaFigura = new int[POSIBILIDADES + 1];
    private String[] elementoValor = new String[POSIBILIDADES + 1];
    /**
     * Tile indices for the answer, second operand and operator. They are read from Base only when
     * a hint is active and are used to pre-place tiles.
     */
    private int elementoIndiceResultado = 0;
    private int elementoOperando2 = 0;
    private int elementoOperador = 0;      
    private int tocadoFiguraNum = 0;

    private boolean proximaXIzq = false;
    private boolean proximaXDer = false;
    private int proximaNIzq = 0;
    private int proximaNDer = 0;
    private int mAccion = 0 ;
    private Rect HondoDerecho = new Rect();
    private Rect HondoIzquierdo = new Rect();
    private Rect BainaIZQ = new Rect();
    private Rect BainaDER = new Rect();

    private Base mBase;

    private int anchodibujoVerde;
    private int altodibujoVerde;     
    private int anchodibujoRojo;
    private int altodibujoRojo;
    private int anchodibujoIgual;
    private int altodibujoIgual;


    public ViewMathGame2(Context context,AttributeSet aAt){

        super(context,aAt);
        
        myContext = context;

        setFocusable(true);

        mPaintRalla.setColor(Color.GRAY);
        myPaint.setTextSize(15);
        myPaint.setColor(Color.WHITE);
        myPaint.setAntiAlias(true);

        mBase = new Base();

        // Slots 1..4 get one image and slots 5..14 another. Each slot comes from its own
        // getDrawable call, because the layout depends on every tile keeping its own bounds.
        for(int x = 1; x <= POSIBILIDADES - 1; x++){
        	myDrawableT[x] = null;
        	if(x < 5){
        		myDrawableT[x] = myContext.getResources().getDrawable(R.drawable.p2p);
        	}else{
        		myDrawableT[x] = myContext.getResources().getDrawable(R.drawable.p1p);
        	}
        }

        myDrawableT[POSIBILIDADES] = myContext.getResources().getDrawable(R.drawable.p4p);

        // Tile sizes are sampled from slot 1 for the first image, slot 9 for the second and slot
        // 15 for the equals sign.
        anchodibujoVerde = myDrawableT[1].getIntrinsicWidth();
        altodibujoVerde = myDrawableT[1].getIntrinsicHeight();
        anchodibujoRojo = myDrawableT[9].getIntrinsicWidth();
        altodibujoRojo = myDrawableT[9].getIntrinsicHeight();
        anchodibujoIgual = myDrawableT[POSIBILIDADES].getIntrinsicWidth();
        altodibujoIgual = myDrawableT[POSIBILIDADES].getIntrinsicHeight();

        // Leaves room for one row of the first tile size and two rows of the second, plus the 5 px
        // row gaps and some margin.
        AltoRaya = altodibujoVerde + altodibujoRojo + altodibujoRojo + 20;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        anchoPantalla = w;
        altoPantalla = h; 
    }

    /**
     * Must be called before the first draw, since onDraw dereferences mBase. With a countdown the
     * deadline is stored in epoch seconds: starting at 1000 s with SEGUNDOSMAX 60 gives 1060.
     */
    public void IniciarNivel(Base xBase){
        mBase = xBase;	
        refreshDrawableState();

        if (mBase.activarCuentaatrasP == true){
            mSegundosIni = System.currentTimeMillis() / 1000;
            mSegundosIni = mSegundosIni + mBase.SEGUNDOSMAX;
        }

        iniciarPaso();
    }

    public void iniciarPaso()
    {
        // Makes the next onDraw rerun pintadoInicialPaso, which needs the view size that
        // onSizeChanged has recorded.
        formInicio = true;
        tocadoNum = 0;
        tocadoX = tocadoY = 0;
    }

    public void pintadoInicialPaso() {

        tocadoFiguraNum = 0;
        elementoIndiceResultado = elementoOperando2 = elementoOperador = 0;

        boolean SuperPistaActiva = mBase.getDameSuperPistaActiva();
        boolean PistaActiva = mBase.getDamePistaActiva();

        for(int x = 1; x <= POSIBILIDADES; x++){

            // Resetting links and states here discards any chain from the previous step.
            elementoValor[x] = mBase.getDameValores(x);
            aLaDerechaFigura[x] = 0;
            aLaIzquierdaFigura[x] = 0;
            estadoFigura[x] = ESTADO_LIBRE;

            if ((PistaActiva) || (SuperPistaActiva)){
                elementoIndiceResultado = mBase.getDameIndiceResultado();
                elementoOperando2 = mBase.getDameIndiceOperando2();
                elementoOperador = mBase.getDameIndiceOperador();
            }

        }

        int x1 = 1; int y1 = 1; int x2, y2;

        // Lays tiles out left to right with 5 px gaps. A new row always starts after tile 4, and
        // otherwise only once the next start x passes the screen width. For example, on a 320 px
        // screen with 60 px tiles, tiles 5..9 start at 1, 66, 131, 196 and 261, after which 326 >
        // 320 wraps the row.
        for(int x = 1; x <= POSIBILIDADES; x++){
            if(x > 4){
                elementoAncho[x] = anchodibujoRojo;
                elementoAlto[x] = altodibujoRojo;
            }else{
                elementoAncho[x] = anchodibujoVerde;
                elementoAlto[x] = altodibujoVerde;
            }

            x2 = x1 + elementoAncho[x];
            y2 = y1 + elementoAlto[x];	
            myDrawableT[x].setBounds(x1,y1,x2,y2);

            x1 = x1 + elementoAncho[x] + 5;
            if((x1 > anchoPantalla) || (x == 4)){
                x1 = 1;
                y1 = y1 + elementoAlto[x] + 5;
            } 

        }

        // Integer division runs first: a 320 px width gives 106*2 = 212. Vertically the equals
        // tile is centred between the line and the bottom, and x1/y1 are reused here as its right
        // and bottom edges.
        x2 = anchoPantalla/3*2;
        y2 = (altoPantalla + AltoRaya) / 2 - (altodibujoIgual / 2);
        x1 = x2 + anchodibujoIgual;
        y1 = y2 + altodibujoIgual;

        myDrawableT[POSIBILIDADES].setBounds(x2,y2,x1,y1);

        // The super hint builds operator, operand2, =, result. The answer is placed right of the
        // equals sign, operand2 left of it, and the operator left of operand2.
        if (SuperPistaActiva){

            pegarFiguras(elementoIndiceResultado,POSIBILIDADES, "I");
            pegarFiguras(elementoOperando2, POSIBILIDADES, "D");
            pegarFiguras(elementoOperador, elementoOperando2, "D");

        }

        if (PistaActiva){

            pegarFiguras(elementoIndiceResultado, POSIBILIDADES, "I");

        }		
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout waits for the first frame so that anchoPantalla and altoPantalla are already set.
        if(formInicio) {
            formInicio = false;
            pintadoInicialPaso();
        }

        if (mBase.activarCuentaatrasP == true){
            pintarCtaAtras(canvas);
        }

        pintarFormula(canvas);
        pintarRaya(canvas);  

        // Keeps redrawing every frame. Touch input only updates fields, and the countdown changes
        // each second, so nothing else would trigger a repaint.
        invalidate();

    }

    public void pintarCtaAtras(Canvas canvas){
        String mTexto;

        mSegundosAct = System.currentTimeMillis() / 1000;
        // Remaining seconds, which are not clamped and go negative once the deadline has passed.
        mSegundosVer = mSegundosIni - mSegundosAct;
        mTexto = "" + mSegundosVer;

        int mySize = dameSize("XX",anchoPantalla/4);
        myPaint.setTextSize(mySize);
        // setAlpha must follow setColor, because setColor also replaces the alpha and the faint
        // look would be lost.
        myPaint.setColor(Color.GRAY);
        myPaint.setAlpha(10);

        int longText = (int) myPaint.measureText(mTexto);

        canvas.drawText(mTexto, (anchoPantalla / 4) - (longText / 2), (altoPantalla) - 30,  myPaint);        
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){

        // Only the latest event is kept, so intermediate moves between two frames are dropped. The
        // work happens in pintarFormula on the next draw.
        tocadoX = (int) event.getX();
        tocadoY = (int) event.getY();
        mAccion = event.getAction();

        return(true);
    }

    public void pintarRaya(Canvas canvas){

        canvas.drawLine(5, AltoRaya, anchoPantalla-5, AltoRaya, myPaint);
        canvas.drawLine(5, AltoRaya + 1, anchoPantalla-5, AltoRaya + 1, myPaint);
        canvas.drawLine(5, AltoRaya + 2, anchoPantalla-5, AltoRaya + 2, myPaint);
        
    }

    public void pintarFormula (Canvas canvas){

        pintarCajas(canvas);

        // On a press, the lowest-numbered tile containing the point is chosen. The choice persists
        // across frames until the next press, so an ACTION_UP simply stops movement.
        if(mAccion == MotionEvent.ACTION_DOWN){

            tocadoFiguraNum = 0;
            for(int x = 1; x <= POSIBILIDADES; x++){
                if((tocadoFiguraNum == 0) && estaEnCuadrado(tocadoX, tocadoY, myDrawableT[x])){
                    tocadoFiguraNum = x;
                }
            }
        }

        if(tocadoFiguraNum != 0) {

            if(mAccion == MotionEvent.ACTION_MOVE){

                moverFigura(tocadoX,tocadoY,tocadoFiguraNum);
                recalculoPegados();

            }
            
        }

    }

    /**
     * Rebuilds every link from geometry after each move. Each tile clears its own entries when its
     * turn comes, so a link that an earlier tile wrote for it survives only if the tile's own
     * evaluation finds it again.
     */
    public void recalculoPegados(){

        for(int x = 1; x <= POSIBILIDADES; x++){
            
            estadoFigura[x] = ESTADO_LIBRE;

            aLaDerechaFigura[x] = 0;
            aLaIzquierdaFigura[x] = 0;

            // pegarFiguras also moves tile x flush against the neighbour it found.
            if(evaluaPosicion(x)){
                if(proximaXIzq) pegarFiguras(x,proximaNIzq, "I"); 
                if(proximaXDer) pegarFiguras(x,proximaNDer, "D");   	 	

            }

        }
    }

    // Busca otra figura cuyo extremo encaje con el lateral izquierdo o derecho de la figura x
    public boolean evaluaPosicion(int x) {

        // Results are returned through these four fields, which recalculoPegados reads right after
        // the call.
        proximaXIzq = false;
        proximaXDer = false;
        proximaNIzq = 0;
        proximaNDer = 0;

        boolean mSalida = false;
        int ancho;
        int alto;
        Rect mrect;
        Rect mrect2; 

        mrect = myDrawableT[x].getBounds();

        ancho = myDrawableT[x].getIntrinsicWidth();
        alto = myDrawableT[x].getIntrinsicHeight();

        if(mrect.top < AltoRaya ) {
            mSalida = false;
        }else {	

            int af = mrect.left;
            int bf = mrect.top;
            int cf = mrect.right;
            int df = mrect.bottom; 

            // The left "tab" of x is a strip one third of its width wide outside its left edge,
            // covering the middle third of its height. For a 60x60 tile at left 100 and top 300
            // that is x 80..100 and y 320..340. The right tab mirrors it outside the right edge.
            int aI = af - (ancho/3);
            int bI = bf + (alto/3);
            int cI = af;
            int dI = bf + (alto/3*2);
            BainaIZQ.set(aI,bI,cI,dI);

            aI = cf;
            bI = df - (alto/3*2);	
            cI = cf + (ancho/3);
            dI = df - (alto/3);
            BainaDER.set(aI,bI,cI,dI);

            for(int z = 1; z <= POSIBILIDADES; z++) {	
                mrect2 = myDrawableT[z].getBounds();
                ancho = myDrawableT[z].getIntrinsicWidth();
                alto = myDrawableT[z].getIntrinsicHeight();	
                int afija = mrect2.left;
                int bfija = mrect2.top;
                int cfija = mrect2.right;
                int dfija = mrect2.bottom; 					

                // Each other tile z has "pockets" covering the outer third of its width on each
                // side, again over the middle third of its height. x's left tab touching z's right
                // pocket makes z x's left neighbour.
                aI = afija + (ancho/3*2);
                bI = bfija + (alto/3);	
                cI = cfija;
                dI = dfija - (alto/3);

                HondoDerecho.set(aI,bI,cI,dI);

                aI = afija;
                bI = bfija + (alto/3);	
                cI = cfija - (ancho/3*2);
                dI = dfija - (alto/3);

                HondoIzquierdo.set(aI,bI,cI,dI);

                // Later matches overwrite earlier ones, so the highest-numbered match wins.
                // Rect.intersects needs a real overlap, so edges that merely touch do not count.
                if(z != x){

                    if(Rect.intersects(BainaIZQ, HondoDerecho)){
                        proximaXIzq = true;
                        proximaNIzq = z;
                        mSalida = true;
                    }

                    if(Rect.intersects(BainaDER, HondoIzquierdo)){
                        proximaXDer = true;
                        proximaNDer = z;
                        mSalida = true;
                    } 

                }

            }

        }

        return (mSalida);
    }

    /**
     * "D" places x just left of i and "I" just right of it, with a 1 px gap and the same top. For
     * example, with i at left 200 and 60 px tiles, "D" gives x left 139 and "I" gives 261. Any
     * other mode only marks both tiles as attached.
     */
    public void pegarFiguras(int x, int i, String mTipo){

        Rect mrect;
        int afija, bfija;
        int a, b, c, d;     

        mrect = myDrawableT[i].getBounds();

        afija = mrect.left;
        bfija = mrect.top;

        if(mTipo.equals("D")){

            a = afija - elementoAncho[x] - 1;
            b = bfija; 
            c = a + elementoAncho[x];
            d = b + elementoAlto[x];
            myDrawableT[x].setBounds(a,b,c,d);

            aLaDerechaFigura[x] = i;

            aLaIzquierdaFigura[i] = x;

        }

        if(mTipo.equals("I")){

            a = afija + elementoAncho[i] + 1;
            b = bfija; 
            c = a + elementoAncho[x];
            d = b + elementoAlto[x];
            myDrawableT[x].setBounds(a,b,c,d);

            aLaDerechaFigura[i] = x;
            aLaIzquierdaFigura[x] = i;	

        }

        estadoFigura[x] = ESTADO_PEGADA;
        estadoFigura[i] = ESTADO_PEGADA;
    }

    public void moverFigura(int mtocadoX, int mtocadoY, int xMover){

        int ancho;
        int alto;
        int a, b, c, d;
        Rect mrect;
        Rect mrect2;
        boolean chocan = false;

        ancho = myDrawableT[xMover].getIntrinsicWidth();
        alto = myDrawableT[xMover].getIntrinsicHeight();
        // Centres the tile on the finger.
        a = mtocadoX - (ancho/2);
        b = mtocadoY - (alto/2);
        c = a + ancho;
        d = b + alto; 

        mrect = new Rect();
        mrect.set(a,b,c,d);

        // Overlap is only refused below the line, so tiles may overlap in the tray. When a
        // collision occurs the tile stays where it was, and the drag stalls until the finger
        // reaches a free spot.
        if(b > AltoRaya) {

            for(int x = 1; x <= POSIBILIDADES; x++){

                if((x != xMover) && (!chocan)){

                    mrect2 = myDrawableT[x].getBounds();

                    // Rect.intersect shrinks mrect to the overlap when it returns true, but mrect
                    // is then discarded because chocan blocks the setBounds.
                    if(mrect.intersect(mrect2)){
                        chocan = true;	        	 	
                    }

                }

            }

        }

        if(!chocan){

            myDrawableT[xMover].setBounds(mrect);
        }
    }

    public void pintarCajas(Canvas canvas){

        for(int x = 1; x <= POSIBILIDADES; x++){
            PintarCaja(canvas, myDrawableT[x],x);
        }

    }
    public void PintarCaja(Canvas canvas, Drawable mDrawable, int x) {

    	String mTexto = "";

        mDrawable.draw(canvas);

        mTexto = "" + elementoValor[x];

        colocaTexto(canvas, mDrawable, mTexto,20);

        if(estadoFigura[x] == ESTADO_PEGADA){

            Rect mrect = mDrawable.getBounds();

            float a = mrect.left;
            float b = mrect.top;
            float c = mrect.right;
            float d = mrect.bottom;

        	myPaint.setColor(Color.WHITE);
        	
        	// Three nested rectangles, 1 to 3 px outside the bounds, form a white frame around
        	// attached tiles.
        	for(int z = 1; z < 4; z++){
        		canvas.drawLine(a - z, b - z, c + z, b - z, myPaint);
        		canvas.drawLine(a - z, d + z, c + z, d + z, myPaint);
        		canvas.drawLine(a - z, b - z, a - z, d + z, myPaint);
        		canvas.drawLine(c + z, b - z, c + z, d + z, myPaint);
        	}
        	
        }
        
    }

    public boolean estaEnCuadrado(int a , int b, Drawable myDrawable) {

        Rect mrect = myDrawable.getBounds();
        return(estaEnCuadrado(a , b, mrect));
    }


    public boolean estaEnCuadrado(int a , int b, Rect mRect) {

        // Rect.contains includes the left and top edges but excludes the right and bottom.
        return (mRect.contains(a, b));	  
    }

    public boolean estaEnCuadrado(int a , int b, int c, int d, int e, int f){  

        boolean t = false;

        // Unlike the Rect versions, this test is inclusive on all four edges.
        if ( (a >= c) && ( b >= d) && (a <= e) && (b <= f) ) {  
            t = true;  
        }  
        return t;  
    }  

    // Compara el valor de las figuras unidas a la derecha y a la izquierda del signo igual
    public boolean getVerSiListo(){
    	
    	int indiceDerecha = POSIBILIDADES;
    	int indiceIzquierda = POSIBILIDADES;
    	int valorDerecho;
    	int valorIzquierdo;
    	boolean mFinal = false;
    	String[] tuboD = new String[20];
    	String[] tuboI = new String[20];
    	String[] tuboTemp = new String[20];
    	boolean final2 = false;
    	int z = 0;

        while (mFinal == false){

        	// Walks right from the equals sign (slot 15) and stores the values in order in tuboD
        	// until a link is 0.
        	indiceDerecha = aLaDerechaFigura[indiceDerecha];

        	if(indiceDerecha == 0 ){
        		mFinal = true;
        	} else{
        		tuboD[z] = elementoValor[indiceDerecha];
        	}

        	z = z + 1;

        }

        z = 19;
    	mFinal = false;
        while (mFinal == false){

        	// The left walk meets tiles nearest-first, so it fills tuboTemp backwards from slot
        	// 19. Compaction from index 1 then restores reading order. For 3 + 4 = 7,
        	// tuboTemp[17..19] holds "3","+","4", tuboI becomes that sequence and tuboD is just
        	// "7", so both sides are 7 and the method returns true.
        	indiceIzquierda = aLaIzquierdaFigura[indiceIzquierda];

        	if(indiceIzquierda == 0 ){
        		mFinal = true;
        	} else{
        		tuboTemp[z] = elementoValor[indiceIzquierda]; 
        	}

        	z = z - 1;

        }

        z = 0;
        for(int x = 1; x < tuboTemp.length; x++){

        	if(tuboTemp[x] != null){
        		tuboI[z] = tuboTemp[x];
        		z = z + 1;
        	}

        }

    	valorDerecho = ConvierteArrayNum(tuboD);
    	if(valorDerecho != VALORMALO){
    		valorIzquierdo = ConvierteArrayNum(tuboI);
        	if(valorIzquierdo != VALORMALO) {

        		if(valorDerecho == valorIzquierdo){
        			final2 = true;
        		}

        	}

    	}
    
    	return (final2);

    }

    /**
     * Evaluates strictly left to right without precedence: "2","+","3","X","4" gives 0+2=2, 5,
     * then 20. Division truncates. Of two operators in a row the last one wins, a trailing
     * operator is ignored, and two numbers in a row reuse the current operator. A value that is
     * neither an operator nor an integer makes Integer.parseInt throw.
     */
    public int ConvierteArrayNum(String[] tubo){

    	int valorParcial;
        int valorTotal = 0;
        boolean valorMalo = false;
        String operando;
        int mLong = -1;        

        // The entries are read up to the first null, and mLong ends as the index of the last
        // filled slot, or -1 when there is none.
        for(int y1 = 0; tubo[y1] != null; y1++) {
        	mLong = y1;
        }

        if(mLong == -1){
        	valorMalo = true;
        }else{

            if(tubo[0].equals("+") || tubo[0].equals("-") || tubo[0].equals("/") || tubo[0].equals("X")){

            	valorMalo = true;

            } else {

            	operando = "+";
            	for(int y1 = 0; y1 <= mLong; y1++) {

            		if(tubo[y1].equals("+") || tubo[y1].equals("-") || tubo[y1].equals("/") || tubo[y1].equals("X")) {

            			operando = tubo[y1];

            		}else{

            			if(operando.equals("+")) valorTotal = valorTotal + Integer.parseInt(tubo[y1]);
            			if(operando.equals("-")) valorTotal = valorTotal - Integer.parseInt(tubo[y1]);
            			if(operando.equals("X")) valorTotal = valorTotal * Integer.parseInt(tubo[y1]);
            			if(operando.equals("/")) {
            				valorParcial = Integer.parseInt(tubo[y1]);	
            				if(valorParcial != 0) {
            					valorTotal = valorTotal / valorParcial;
            				}else{
            					valorMalo = true;
            				}
            			}

            		}

            	}

            }

        }

        if(valorMalo){
        	valorTotal = VALORMALO;
        }

        return valorTotal;

    }

    /**
     * Within this class only iniciarPaso assigns tocadoNum, always to 0.
     */
    public int getTocadoNum(){
        return(tocadoNum);
    }  

    /**
     * Steps the text size up from 1 until the measured width exceeds numPixels. Because of the
     * post-increment it returns one more than the first size that is too wide, and it leaves
     * myPaint set to that size. An empty string returns 1.
     */
    public int dameSize(String mTXT, int numPixels){
        int x = 1;

        if(mTXT.length() > 0){
            int longText = 0;

            while(longText <= numPixels){
                myPaint.setTextSize(x++);
                longText = (int) myPaint.measureText(mTXT);
            }
        }

        return(x);	
    }

    public void colocaTexto(Canvas canvas, Drawable myDrawable, String mTexto){
        colocaTexto(canvas, myDrawable, mTexto, 0);
    }

    public void colocaTexto(Canvas canvas, Drawable myDrawable, String mTexto, int mSize){

        int centroXP1 = 0;
        int centroYP1 = 0;
        int anchodibujo = 0;
        int altodibujo = 0;

        int longText;

        anchodibujo = myDrawable.getIntrinsicWidth();
        altodibujo = myDrawable.getIntrinsicHeight();

        // A size of 0 means fit the text to half the tile's shorter intrinsic side.
        int numpixeles = anchodibujo;
        if(altodibujo < numpixeles) numpixeles = altodibujo;


        if(mSize == 0){
            myPaint.setTextSize(dameSize(mTexto,numpixeles / 2));
        }else{
            myPaint.setTextSize(mSize);
        }

        Rect mrect = myDrawable.getBounds();
        centroXP1 = mrect.centerX();
        centroYP1 = mrect.centerY();

        longText = (int) myPaint.measureText(mTexto);


        myPaint.setColor(Color.WHITE);
        // The text is centred horizontally using its measured width, and the baseline is set a
        // quarter of the tile height below the centre, which roughly centres it vertically.
        canvas.drawText(mTexto, centroXP1 - (longText / 2), centroYP1 + (altodibujo / 4), myPaint);

    }

    public void estudiarPulsacion(){
    }

}
